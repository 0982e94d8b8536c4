// Stand-in for the Pokémon host's per-gender properties of a form: the palettes that gender can have.
package com.pixelmonmod.pixelmon.api.pokemon.species.gender;

import com.pixelmonmod.pixelmon.api.pokemon.species.Palette;

public final class GenderProperties {
    private final Gender gender;
    private final Palette[] palettes;

    public GenderProperties(Gender gender, Palette[] palettes) {
        this.gender = gender;
        this.palettes = palettes.clone();
    }

    public Gender getGender() {
        return gender;
    }

    public Palette[] getPalettes() {
        return palettes.clone();
    }
}
