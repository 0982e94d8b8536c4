// Stand-in for Pixelmon's battle status types: only what the mod names.
package com.pixelmonmod.pixelmon.battles.status;

public enum StatusType {
    DestinyBond, Gravity, Perish, PoisonBadly, ToxicSpikes, SaltCure
}
