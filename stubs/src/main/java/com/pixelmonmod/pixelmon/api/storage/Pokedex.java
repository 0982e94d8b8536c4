// Stand-in for the Pokémon host's Pokedex: which species a player has caught.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.Set;
import java.util.TreeSet;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

public class Pokedex {
    private final Set<Integer> caught = new TreeSet<>();

    /** True if the Pokémon's species has been caught. */
    public boolean hasCaught(Pokemon pokemon) {
        return pokemon != null && caught.contains(pokemon.getSpecies().getDex());
    }

    public void setCaught(Species species) {
        caught.add(species.getDex());
    }

    public void setCaught(Pokemon pokemon) {
        setCaught(pokemon.getSpecies());
    }

    /** Number of different species caught. */
    public int countCaught() {
        return caught.size();
    }
}
