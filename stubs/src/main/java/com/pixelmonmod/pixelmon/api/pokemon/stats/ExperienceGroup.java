// Stand-in for the Pokémon host's experience groups: total experience needed for each level.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public enum ExperienceGroup {
    ERRATIC,
    FAST,
    MEDIUM_FAST,
    MEDIUM_SLOW,
    SLOW,
    FLUCTUATING;

    /** Total experience at the start of the level (0 at level 1), by the games' growth curves. */
    public int getExpForLevel(int level) {
        if (level <= 1) {
            return 0;
        }
        long n = Math.min(level, 100);
        long cube = n * n * n;
        long exp = switch (this) {
            case FAST -> 4 * cube / 5;
            case MEDIUM_FAST -> cube;
            case MEDIUM_SLOW -> 6 * cube / 5 - 15 * n * n + 100 * n - 140;
            case SLOW -> 5 * cube / 4;
            case ERRATIC -> {
                if (n < 50) {
                    yield cube * (100 - n) / 50;
                } else if (n < 68) {
                    yield cube * (150 - n) / 100;
                } else if (n < 98) {
                    yield cube * ((1911 - 10 * n) / 3) / 500;
                } else {
                    yield cube * (160 - n) / 100;
                }
            }
            case FLUCTUATING -> {
                if (n < 15) {
                    yield cube * ((n + 1) / 3 + 24) / 50;
                } else if (n < 36) {
                    yield cube * (n + 14) / 50;
                } else {
                    yield cube * (n / 2 + 32) / 50;
                }
            }
        };
        return (int) Math.max(0, exp);
    }

    /** Experience from the start of this level to the start of the next one. */
    public int getExpToNextLevel(int level) {
        if (level >= 100) {
            return 0;
        }
        return getExpForLevel(level + 1) - getExpForLevel(level);
    }
}
