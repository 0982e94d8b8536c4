// Stand-in for the Pokémon host's HiddenPower: the Hidden Power type a set of IVs gives.
package com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.stats.IVStore;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;

public final class HiddenPower {
    private static final Type[] TYPES = {
            Type.FIGHTING, Type.FLYING, Type.POISON, Type.GROUND, Type.ROCK, Type.BUG, Type.GHOST, Type.STEEL,
            Type.FIRE, Type.WATER, Type.GRASS, Type.ELECTRIC, Type.PSYCHIC, Type.ICE, Type.DRAGON, Type.DARK};

    private HiddenPower() {
    }

    /**
     * The games' rule: the lowest bit of the HP, Atk, Def, Spe, SpA and SpD IVs (in that order, as bits 0..5)
     * gives a number a, and the type is entry a * 15 / 63 of Fighting..Dark. Its location() is e.g. pixelmon:fire.
     */
    public static Type getHiddenPowerType(IVStore ivs) {
        BattleStatsType[] order = {BattleStatsType.HP, BattleStatsType.ATTACK, BattleStatsType.DEFENSE,
                BattleStatsType.SPEED, BattleStatsType.SPECIAL_ATTACK, BattleStatsType.SPECIAL_DEFENSE};
        int a = 0;
        for (int i = 0; i < order.length; i++) {
            a |= (ivs.getStat(order[i]) & 1) << i;
        }
        return TYPES[a * 15 / 63];
    }
}
