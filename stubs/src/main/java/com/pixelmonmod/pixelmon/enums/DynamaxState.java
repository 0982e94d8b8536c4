// Stand-in for the Pokémon host's DynamaxState.
package com.pixelmonmod.pixelmon.enums;

public enum DynamaxState {
    NONE, DYNAMAX, GIGANTAMAX
}
