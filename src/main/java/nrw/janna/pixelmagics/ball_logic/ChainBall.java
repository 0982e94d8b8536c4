/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, puts another
 * item of the same ball type into the thrower's inventory.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class ChainBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
								PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// The item is given only when the ball entity exists and its owner is a server-side
		// player. With no entity, or a non-player owner, nothing is given back.
		if(entity != null && entity.getOwner() instanceof ServerPlayer player){
			player.addItem(type.getBallItem());
		}
	}
}
