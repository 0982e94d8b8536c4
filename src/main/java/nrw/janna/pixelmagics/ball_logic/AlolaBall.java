/*
 * Catch logic that gives the ball's configured catch bonus only to species whose dex number is
 * between 722 and 809 inclusive, and a neutral multiplier of 1 to every other species; the thrower
 * first gets a debug message with the dex number.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class AlolaBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		BallUtil.debugmsg(thrower,"Dex: "+pokemon.getDex());
		// Both bounds are inclusive: dex 722 and 809 get the configured bonus, while 721 and 810
		// get 1.
		return pokemon.getSpecies().getDex() >= 722 && pokemon.getSpecies().getDex() <= 809 ? defaultbonusfromfile : 1;
	}
}
