// Stand-in for Minecraft's EntityType: the kind of an entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.projectile.Snowball;

public final class EntityType<T extends Entity> {
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>("minecraft:snowball");
    private final String id;

    public EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
