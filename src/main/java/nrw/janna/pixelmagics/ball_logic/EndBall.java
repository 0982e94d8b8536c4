/*
 * Catch logic that uses the configured catch bonus only when the ball entity is in the End
 * dimension, and a fixed 0.5 multiplier anywhere else.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EndBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		boolean isInEnd = entity.level().dimension() == Level.END;
		double defaultbonusfromfile = type.getCatchBonus();
		// Outside the End the result does not depend on the configured value; for example, a
		// configured 3.0 still yields 0.5 in the Overworld.
		return isInEnd ? defaultbonusfromfile : 0.5;
	}
}
