// Stand-in for Minecraft's Registry: ids mapped to values.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation id);
}
