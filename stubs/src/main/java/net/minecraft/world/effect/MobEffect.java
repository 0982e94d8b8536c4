// Stand-in for Minecraft's MobEffect: a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final ResourceLocation id;

    public MobEffect(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
