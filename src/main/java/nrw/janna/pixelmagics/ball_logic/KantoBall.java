/*
 * Gives the ball its configured catch bonus to species with a dex number of 151 or less, and a
 * neutral 1.0 to all higher numbers.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class KantoBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        BallUtil.debugmsg(owner, "Dex: "+pokemon.getDex());
        // Only an upper bound is checked, so any dex number at or below 151, including 0 or a
        // negative one, gets the configured bonus.
        if (pokemon.getSpecies().getDex() <= 151) {
            return defaultbonusfromfile; // use default value
        }
        return 1.0;
    }
}
