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
    private final boolean full;
    private final boolean texture;
    private final boolean modelAndShader;
    private final boolean fullbright;
    private final Map<String, Object> parameters;
    private final Color renderColor;

    private ShaderParameters(Builder b) {
        this.id = b.id;
        this.full = b.full;
        this.texture = b.texture;
        this.modelAndShader = b.modelAndShader;
        this.fullbright = b.fullbright;
        this.parameters = Collections.unmodifiableMap(new LinkedHashMap<>(b.parameters));
        this.renderColor = b.renderColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isFull() {
        return full;
    }

    public boolean hasTexture() {
        return texture;
    }

    public boolean isModelAndShader() {
        return modelAndShader;
    }

    public boolean isFullbright() {
        return fullbright;
    }

    /** The named shader parameters with their values. */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    public Color getRenderColor() {
        return renderColor;
    }

    @Override
    public String toString() {
        return "ShaderParameters{" + id + ", params=" + parameters + "}";
    }

    public static class Builder {
        private ResourceLocation id;
        private boolean full;
        private boolean texture;
        private boolean modelAndShader;
        private boolean fullbright;
        private final Map<String, Object> parameters = new LinkedHashMap<>();
        private Color renderColor;

        public Builder id(ResourceLocation id) {
            this.id = id;
            return this;
        }

        public Builder full() {
            this.full = true;
            return this;
        }

        public Builder texture() {
            this.texture = true;
            return this;
        }

        public Builder noTexture() {
            this.texture = false;
            return this;
        }

        public Builder modelAndShader() {
            this.modelAndShader = true;
            return this;
        }

        public Builder fullbright() {
            this.fullbright = true;
            return this;
        }

        public <T> Builder withParameter(String name, Codec<T> codec, T value) {
            parameters.put(name, value);
            return this;
        }

        public Builder renderColor(Color color) {
            this.renderColor = color;
            return this;
        }

        public ShaderParameters build() {
            return new ShaderParameters(this);
        }
    }
}
