// Stand-in for Minecraft's Projectile: a thrown entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(Level level) {
        super(level);
        this.bbWidth = 0.25F;
        this.bbHeight = 0.25F;
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Stores the motion: the direction scaled to the velocity (no spread). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }
}
