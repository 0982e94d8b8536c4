// Stand-in for the Pokémon host's Pokerus: an infection with one strain.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import com.pixelmonmod.pixelmon.api.pokemon.PokerusStrain;

public class Pokerus {
    private final PokerusStrain type;

    public Pokerus(PokerusStrain type) {
        this.type = type;
    }

    public PokerusStrain getType() {
        return type;
    }
}
