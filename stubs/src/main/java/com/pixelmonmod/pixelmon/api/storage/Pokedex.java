// Stand-in for the Pokémon host's Pokedex: which species a player has caught.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

public class Pokedex {
    private final UUID playerUUID;
    private final Set<Integer> caught = new TreeSet<>();

    public Pokedex(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    /** True if the Pokémon's species has been caught. */
    public boolean hasCaught(Pokemon pokemon) {
        return pokemon != null && caught.contains(pokemon.getSpecies().getDex());
    }

    public boolean hasCaught(Species species) {
        return species != null && caught.contains(species.getDex());
    }

    public boolean hasCaught(int dex) {
        return caught.contains(dex);
    }

    public void setCaught(Species species) {
        caught.add(species.getDex());
    }

    public void setCaught(Pokemon pokemon) {
        setCaught(pokemon.getSpecies());
    }

    public void setUncaught(Species species) {
        caught.remove(species.getDex());
    }

    /** Number of different species caught. */
    public int countCaught() {
        return caught.size();
    }

    public Set<Integer> getCaughtDexNumbers() {
        return Collections.unmodifiableSet(caught);
    }
}
