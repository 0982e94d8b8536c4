// Stand-in for Pixelmon's battle types: only what the mod names.
package com.pixelmonmod.pixelmon.api.battles;

public enum BattleType {
    SINGLE, DOUBLE
}
