/*
 * Gives the configured catch bonus to Pokémon with neither the legendary nor the mythical flag,
 * and a fixed 1.5 to legendary or mythical ones.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class NonLegendGreatBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        if (pokemon.isLegendary() || pokemon.isMythical()) {
            // This fixed value replaces the configured bonus for that group, so changing the
            // configuration only affects non-legendary, non-mythical Pokémon.
            return 1.5;
        }
        return defaultbonusfromfile;
    }
}
