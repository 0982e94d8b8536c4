// Stand-in for the Pokémon host's BonusStats: stat multipliers given to a boss-like Pokémon.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public class BonusStats {
    private final double hp;
    private final double attack;
    private final double defense;
    private final double specialAttack;
    private final double specialDefense;
    private final double speed;
    private final double size;

    public BonusStats(double hp, double attack, double defense, double specialAttack, double specialDefense,
                      double speed, double size) {
        this.hp = hp;
        this.attack = attack;
        this.defense = defense;
        this.specialAttack = specialAttack;
        this.specialDefense = specialDefense;
        this.speed = speed;
        this.size = size;
    }

    public double getHp() {
        return hp;
    }

    public double getAttack() {
        return attack;
    }

    public double getDefense() {
        return defense;
    }

    public double getSpecialAttack() {
        return specialAttack;
    }

    public double getSpecialDefense() {
        return specialDefense;
    }

    public double getSpeed() {
        return speed;
    }

    public double getSize() {
        return size;
    }
}
