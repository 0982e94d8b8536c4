/*
 * Gives the ball's configured catch bonus only to species whose Dex number is in the shared
 * ModFile.starters collection; every other species gets a neutral multiplier of 1.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;
import nrw.janna.pixelmagics.ModFile;

public class StarterBall implements BallLogic {
    /**
     * Does logic for the Starter Ball.
     */
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();
        BallUtil.debugmsg(thrower, ModFile.starters.toString());

        // ModFile.starters is looked up on each throw rather than kept here, and the match uses
        // the species' Dex number, not the form.
        return ModFile.starters.contains(
                pokemon.getSpecies().getDex())
                ? defaultbonusfromfile
                : 1D;
    }

}
