// Stand-in for the Pokémon host's IVStore: six individual values (0..31) and hyper-training marks.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

public class IVStore {
    public static final int MAX_IV = 31;

    private final int[] values = new int[6];

    /** Every IV rolled uniformly from 0 to 31. */
    public static IVStore createRandomNewIVs() {
        IVStore store = new IVStore();
        for (int i = 0; i < 6; i++) {
            store.values[i] = ThreadLocalRandom.current().nextInt(MAX_IV + 1);
        }
        return store;
    }

    /** Random IVs with three different stats set to 31. */
    public static IVStore createNewIVs3Perfect() {
        return createNewIVs(3);
    }

    /** Random IVs with the given number of different stats set to 31. */
    public static IVStore createNewIVs(int perfect) {
        IVStore store = createRandomNewIVs();
        int[] order = {0, 1, 2, 3, 4, 5};
        for (int i = 5; i > 0; i--) {
            int j = ThreadLocalRandom.current().nextInt(i + 1);
            int t = order[i];
            order[i] = order[j];
            order[j] = t;
        }
        for (int i = 0; i < Math.min(6, Math.max(0, perfect)); i++) {
            store.values[order[i]] = MAX_IV;
        }
        return store;
    }

    /** Replaces every IV with those of the other store. */
    public void copyIVs(IVStore other) {
        System.arraycopy(other.values, 0, values, 0, 6);
    }

    public void setStat(BattleStatsType type, int value) {
        int i = type.getStatIndex();
        if (i >= 0) {
            values[i] = Math.max(0, Math.min(MAX_IV, value));
        }
    }

    public int getStat(BattleStatsType type) {
        int i = type.getStatIndex();
        return i >= 0 ? values[i] : 0;
    }

    /** Always false: nothing hyper-trains a Pokémon here. */
    public boolean isHyperTrained(BattleStatsType type) {
        return false;
    }

    public int getTotal() {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    /** The IV total as a percentage of 186, e.g. "50.0" for 93 with one decimal. */
    public String getPercentageString(int decimals) {
        double percent = getTotal() * 100.0 / (6 * MAX_IV);
        return String.format(java.util.Locale.ROOT, "%." + Math.max(0, decimals) + "f", percent);
    }

    /** Sets the six IVs in the order HP, Atk, Def, SpA, SpD, Spe. */
    public void fillFromArray(int[] ivs) {
        for (int i = 0; i < 6 && i < ivs.length; i++) {
            values[i] = Math.max(0, Math.min(MAX_IV, ivs[i]));
        }
    }

    public int[] getArray() {
        return values.clone();
    }

    public IVStore copy() {
        IVStore c = new IVStore();
        c.copyIVs(this);
        return c;
    }

    @Override
    public String toString() {
        return "IVs" + Arrays.toString(values);
    }
}
