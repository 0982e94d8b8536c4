// Stand-in for Pixelmon's thrown Poké Ball entity: only what the ball logic calls.
package com.pixelmonmod.pixelmon.entities.pokeballs;

import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A thrown ball of some kind, with the entity that threw it (may be null). */
public class PokeBallEntity extends Entity {
    private final PokeBall ball;
    @Nullable
    private final Entity owner;

    public PokeBallEntity(Level level, PokeBall ball, @Nullable Entity owner) {
        super(level);
        this.ball = ball;
        this.owner = owner;
        if (owner != null) {
            setPos(owner.getX(), owner.getY(), owner.getZ());
        }
    }

    public PokeBall getBallType() {
        return ball;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }
}
