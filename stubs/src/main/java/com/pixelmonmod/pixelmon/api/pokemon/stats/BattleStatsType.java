// Stand-in for the Pokémon host's BattleStatsType: the stats of a Pokémon.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public enum BattleStatsType {
    HP("HP"),
    ATTACK("Attack"),
    DEFENSE("Defense"),
    SPECIAL_ATTACK("Sp. Atk"),
    SPECIAL_DEFENSE("Sp. Def"),
    SPEED("Speed"),
    ACCURACY("Accuracy"),
    EVASION("Evasion"),
    NONE("None");

    private static final BattleStatsType[] EV_IV = {HP, ATTACK, DEFENSE, SPECIAL_ATTACK, SPECIAL_DEFENSE, SPEED};

    private final String localizedName;

    BattleStatsType(String localizedName) {
        this.localizedName = localizedName;
    }

    /** The six stats that have IVs and EVs, in the order HP, Atk, Def, SpA, SpD, Spe. */
    public static BattleStatsType[] getEVIVStatValues() {
        return EV_IV.clone();
    }

    /** Index 0..5 among the IV/EV stats, or -1. */
    public int getStatIndex() {
        for (int i = 0; i < EV_IV.length; i++) {
            if (EV_IV[i] == this) {
                return i;
            }
        }
        return -1;
    }

    public String getLocalizedName() {
        return localizedName;
    }
}
