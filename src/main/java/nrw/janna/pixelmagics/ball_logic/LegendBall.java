/*
 * Returns the ball's configured catch bonus for Pokémon flagged legendary or mythical, and a
 * neutral 1.0 for all others, so the configured value only matters for that group.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class LegendBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        // Either flag alone is enough to take the configured bonus.
        if (pokemon.isLegendary() || pokemon.isMythical()) {
            return defaultbonusfromfile; // use default value
        }
        return 1.0;
    }
}
