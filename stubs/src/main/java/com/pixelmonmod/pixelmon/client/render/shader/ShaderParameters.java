// Stand-in for Pixelmon's entity shader parameters: the builder the mod uses; values are kept, nothing is drawn.
package com.pixelmonmod.pixelmon.client.render.shader;

import com.mojang.serialization.Codec;
import java.awt.Color;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Which shader draws an entity, and with what parameters. */
public class ShaderParameters {
    private final ResourceLocation id;
    private final Map<String, Object> parameters;

    private ShaderParameters(Builder b) {
        this.id = b.id;
        this.parameters = Collections.unmodifiableMap(new LinkedHashMap<>(b.parameters));
    }

    public static Builder builder() {
        return new Builder();
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The named shader parameters with their values. */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return "ShaderParameters{" + id + ", params=" + parameters + "}";
    }

    /** The drawing switches (full, texture, fullbright, colour...) only matter to a renderer, so they are not kept. */
    public static class Builder {
        private ResourceLocation id;
        private final Map<String, Object> parameters = new LinkedHashMap<>();

        public Builder id(ResourceLocation id) {
            this.id = id;
            return this;
        }

        public Builder full() {
            return this;
        }

        public Builder texture() {
            return this;
        }

        public Builder noTexture() {
            return this;
        }

        public Builder modelAndShader() {
            return this;
        }

        public Builder fullbright() {
            return this;
        }

        public <T> Builder withParameter(String name, Codec<T> codec, T value) {
            parameters.put(name, value);
            return this;
        }

        public Builder renderColor(Color color) {
            return this;
        }

        public ShaderParameters build() {
            return new ShaderParameters(this);
        }
    }
}
