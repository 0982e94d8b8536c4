// Stand-in for Minecraft's TamableAnimal: an animal a player can tame.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    private boolean tame;

    public TamableAnimal(Level level) {
        super(level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }
}
