// Stand-in for Minecraft's DefaultedRegistry: a registry answering a default value for unknown ids.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> implements Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public DefaultedRegistry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    /** Registers the value under the id and answers it; a second register of an id replaces the first. */
    public <V extends T> V register(ResourceLocation id, V value) {
        T old = byId.put(id, value);
        if (old != null) {
            byValue.remove(old);
        }
        byValue.put(value, id);
        return value;
    }

    @Override
    public T get(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null ? value : byId.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null ? id : defaultKey;
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }
}
