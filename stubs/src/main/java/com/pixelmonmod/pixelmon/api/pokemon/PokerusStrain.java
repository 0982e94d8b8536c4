// Stand-in for the Pokémon host's PokerusStrain.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum PokerusStrain {
    A, B, C, D
}
