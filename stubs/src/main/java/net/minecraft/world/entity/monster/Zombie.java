// Stand-in for Minecraft's Zombie: a monster, for tests.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(Level level) {
        super(level);
    }
}
