// Stand-in for Pixelmon's statue entity: the species, form and palette it shows and how it is drawn.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A statue of a species, in one of its forms and optionally with a palette. */
public class StatueEntity extends Entity {
    private final Species species;
    private Stats form;
    @Nullable
    private String palette;
    private boolean animated = true;
    @Nullable
    private ShaderParameters shaderParameters;

    public StatueEntity(Level level, Species species) {
        super(level);
        this.species = species;
        this.form = species.getDefaultForm();
    }

    public Species getSpecies() {
        return species;
    }

    public Stats getForm() {
        return form;
    }

    /** Picks the species' form with this name; an unknown name keeps the current form. */
    public void setForm(String name) {
        for (Stats f : species.getForms()) {
            if (name.equals(f.getName())) {
                this.form = f;
                return;
            }
        }
    }

    public boolean hasPalette() {
        return palette != null && !palette.isEmpty();
    }

    @Nullable
    public String getPalette() {
        return palette;
    }

    public void setPalette(@Nullable String palette) {
        this.palette = palette;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Nullable
    public ShaderParameters getShaderParameters() {
        return shaderParameters;
    }

    public void setShaderParameters(@Nullable ShaderParameters shaderParameters) {
        this.shaderParameters = shaderParameters;
    }
}
