/*
 * Gives the ball its configured catch bonus only to species whose dex number lies between 650 and
 * 721. Every other species gets a neutral 1.0.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class KalosBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        BallUtil.debugmsg(owner, "Dex: "+pokemon.getDex());
        // Both ends are inclusive, so 650 and 721 get the configured bonus, while 649 and 722 fall
        // through to 1.0.
        if (pokemon.getSpecies().getDex() >= 650 && pokemon.getSpecies().getDex() <= 721) {
            return defaultbonusfromfile; // use default value
        }
        return 1.0;
    }

}
