// Stand-in for the Pokémon host's BonusStats: stat multipliers given to a boss-like Pokémon.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public record BonusStats(double hp, double attack, double defense, double specialAttack, double specialDefense,
                         double speed, double size) {
}
