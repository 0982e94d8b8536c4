// Stand-in for the Pokémon host's Effectiveness: type-effectiveness multipliers.
package com.pixelmonmod.pixelmon.battles.attacks;

public enum Effectiveness {
    NONE(0.0),
    BARELY(0.25),
    NOT_VERY(0.5),
    NORMAL(1.0),
    SUPER(2.0),
    MAX(4.0);

    public final double value;

    Effectiveness(double value) {
        this.value = value;
    }
}
