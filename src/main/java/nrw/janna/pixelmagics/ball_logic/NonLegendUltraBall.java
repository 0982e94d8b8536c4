/*
 * Supplies a catch-bonus rule for a Pixelmon ball: ordinary Pokémon get the configured bonus,
 * while legendary or mythical targets get a flat value instead.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class NonLegendUltraBall implements BallLogic {

    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        // Either flag switches to the fixed 2.0. A ball configured with 4.0 drops to 2.0 on a
        // mythical target, and one configured with 1.5 rises to 2.0 on a legendary.
        return (!pokemon.isLegendary() && !pokemon.isMythical()) ? defaultbonusfromfile : 2.0;
    }

}
