// Stand-in for the Pokémon host's Nature: the 25 natures in index order, each raising one stat and lowering one.
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.concurrent.ThreadLocalRandom;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;

public enum Nature {
    HARDY, LONELY, BRAVE, ADAMANT, NAUGHTY,
    BOLD, DOCILE, RELAXED, IMPISH, LAX,
    TIMID, HASTY, SERIOUS, JOLLY, NAIVE,
    MODEST, MILD, QUIET, BASHFUL, RASH,
    CALM, GENTLE, SASSY, CAREFUL, QUIRKY;

    /** Rows and columns of the nature table: index / 5 raises, index % 5 lowers. */
    private static final BattleStatsType[] ORDER = {
            BattleStatsType.ATTACK, BattleStatsType.DEFENSE, BattleStatsType.SPEED,
            BattleStatsType.SPECIAL_ATTACK, BattleStatsType.SPECIAL_DEFENSE};

    /** The nature with this index (0..24), or null for any other index. */
    public static Nature getNatureFromIndex(int index) {
        Nature[] all = values();
        return index >= 0 && index < all.length ? all[index] : null;
    }

    public static Nature getRandomNature() {
        Nature[] all = values();
        return all[ThreadLocalRandom.current().nextInt(all.length)];
    }

    public BattleStatsType getIncreasedStat() {
        return ORDER[ordinal() / 5];
    }

    public BattleStatsType getDecreasedStat() {
        return ORDER[ordinal() % 5];
    }

    /** E.g. "Modest". */
    public String getLocalizedName() {
        String n = name().toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }
}
