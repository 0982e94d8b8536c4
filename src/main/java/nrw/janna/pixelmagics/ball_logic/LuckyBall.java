/*
 * Rewards species with a very low base catch rate. A rate from 1 to 5 gives a bonus of nine times
 * that rate, and any other rate gives the configured bonus.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class LuckyBall implements BallLogic {
    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        // The rate is read from the species' default form, so the form this Pokémon is actually in
        // does not change the result.
        int lowCR = pokemon.getSpecies().getDefaultForm().getCatchRate();
        double defaultbonusfromfile = type.getCatchBonus();
        BallUtil.debugmsg(owner, "cr <6? ="+lowCR);
        if (lowCR < 6 && lowCR> 0) {
            // For example, a rate of 3 gives 27 and the largest accepted rate, 5, gives 45; the
            // int product is widened to double on return.
            return lowCR * 9; // use catch rate bonus
        }
        return defaultbonusfromfile;
    }
}
