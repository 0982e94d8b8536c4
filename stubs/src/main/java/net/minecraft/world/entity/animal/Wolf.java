// Stand-in for Minecraft's Wolf: a tamable animal, for tests.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(Level level) {
        super(level);
        this.maxHealth = 8.0F;
        setHealth(8.0F);
        this.bbHeight = 0.85F;
    }
}
