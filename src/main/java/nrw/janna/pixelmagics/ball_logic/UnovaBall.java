/*
 * Applies the ball's configured catch bonus only to species numbered 494 to 649 in the National
 * Dex, and a multiplier of 1 to every other species.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class UnovaBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();
        BallUtil.debugmsg(thrower, "Dex: " + pokemon.getDex());

        // Both bounds are inclusive, so species 494 and 649 themselves get the bonus.
        return pokemon.getSpecies().getDex() >= 494
                && pokemon.getSpecies().getDex() <= 649
                        ? defaultbonusfromfile
                        : 1D;
    }
}
