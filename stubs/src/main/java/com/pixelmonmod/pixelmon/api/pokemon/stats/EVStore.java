// Stand-in for the Pokémon host's EV store: six effort values (0..252, total at most 510).
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import java.util.Arrays;

public class EVStore {
    public static final int MAX_EV = 252;
    public static final int MAX_TOTAL = 510;

    private final int[] values = new int[6];

    /** Sets one EV, clamped to 0..252 and to what the 510 total leaves. */
    public void setStat(BattleStatsType type, int value) {
        int i = type.getStatIndex();
        if (i < 0) {
            return;
        }
        int others = getTotal() - values[i];
        values[i] = Math.max(0, Math.min(Math.min(MAX_EV, value), MAX_TOTAL - others));
    }

    public int getStat(BattleStatsType type) {
        int i = type.getStatIndex();
        return i >= 0 ? values[i] : 0;
    }

    public int getTotal() {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    /** Sets the six EVs in the order HP, Atk, Def, SpA, SpD, Spe (each clamped as in setStat). */
    public void fillFromArray(int[] evs) {
        Arrays.fill(values, 0);
        BattleStatsType[] stats = BattleStatsType.getEVIVStatValues();
        for (int i = 0; i < 6 && i < evs.length; i++) {
            setStat(stats[i], evs[i]);
        }
    }

    public EVStore copy() {
        EVStore c = new EVStore();
        System.arraycopy(values, 0, c.values, 0, 6);
        return c;
    }

    @Override
    public String toString() {
        return "EVs" + Arrays.toString(values);
    }
}
