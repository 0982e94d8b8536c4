// Stand-in for the Pokémon host's InitializeCategory: what Pokemon.initialize rolls again.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum InitializeCategory {
    /** Form, types, ability, moves and health follow the species. */
    SPECIES,
    /** IVs, nature, gender, size and ability are rolled if not rolled yet. */
    INTRINSIC,
    /** IVs, nature, gender, size and ability are always rolled again. */
    INTRINSIC_FORCEFUL
}
