/*
 * Gives the configured catch bonus to Pokémon with neither the legendary nor the mythical flag.
 * Legendary or mythical Pokémon get a neutral 1.0, which is the reverse of LegendBall.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class NonLegendBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        // Either flag alone is enough to lose the configured bonus.
        if (pokemon.isLegendary() || pokemon.isMythical()) {
            return 1.0;
        }
        return defaultbonusfromfile;
    }
}
