// Stand-in for Pixelmon's thrown-ball modes: only what the mod names, plus the throw outside battle.
package com.pixelmonmod.pixelmon.entities.pokeballs;

public enum PokeBallMode {
    /** Thrown at a wild Pokémon outside a battle. */
    EMPTY,
    /** Thrown during a battle. */
    BATTLE
}
