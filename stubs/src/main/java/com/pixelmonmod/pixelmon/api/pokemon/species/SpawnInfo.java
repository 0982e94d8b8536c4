// Stand-in for the Pokémon host's spawn data of a form: only the base experience yield.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public record SpawnInfo(int baseExp) {
    public int getBaseExp() {
        return baseExp;
    }
}
