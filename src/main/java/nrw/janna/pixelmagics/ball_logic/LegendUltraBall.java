/*
 * Returns the ball's configured catch bonus for legendary Pokémon, and a fixed 2.0 for every
 * Pokémon without that flag.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class LegendUltraBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        // Only the legendary flag is checked, so a mythical Pokémon that is not also legendary
        // gets the 2.0 below, unlike in LegendBall, which also accepts mythical ones.
        if (pokemon.isLegendary()) {
            return defaultbonusfromfile; // use default value
        }
        return 2.0;
    }
}
