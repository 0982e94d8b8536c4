// Stand-in for the Pokémon host's ExperienceGainType: where experience came from.
package com.pixelmonmod.pixelmon.api.enums;

public enum ExperienceGainType {
    UNKNOWN,
    BATTLE,
    RARE_CANDY,
    EXP_CANDY,
    EXTRA_SMALL_EXP_CANDY,
    SMALL_EXP_CANDY,
    MEDIUM_EXP_CANDY,
    LARGE_EXP_CANDY,
    EXTRA_LARGE_EXP_CANDY,
    COMMAND
}
