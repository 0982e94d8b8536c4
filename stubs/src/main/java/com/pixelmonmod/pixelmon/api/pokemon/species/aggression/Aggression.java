// Stand-in for the Pokémon host's Aggression: how a wild Pokémon reacts to players.
package com.pixelmonmod.pixelmon.api.pokemon.species.aggression;

public enum Aggression {
    PASSIVE, TIMID, AGGRESSIVE
}
