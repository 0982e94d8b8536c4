// Stand-in for the Pokémon host's BallLogic: what a Poké Ball does when thrown; datapack balls name their class.
package com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public interface BallLogic {
    /** The catch-rate multiplier of this ball for this throw. */
    double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode);

    /** Runs after a successful catch; nothing by default. */
    default void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon pokemon) {
    }
}
