// Stand-in for the Pokémon host's Gender.
package com.pixelmonmod.pixelmon.api.pokemon.species.gender;

public enum Gender {
    MALE, FEMALE, NONE
}
