/*
 * Catch logic with an all-or-nothing result that depends on whether the target has a loaded entity
 * outside battle. In that case a coin flip either returns 255 or removes the ball, sets the
 * Pokémon's health to 0 and returns 0; in every other case it returns 0.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FateBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		// Applies only when the Pokémon has a loaded entity with no battle controller; in battle,
		// or with no entity, the result is always 0.
		if(pokemon.getPixelmonEntity().isPresent() && pokemon.getPixelmonEntity().get().battleController == null){
			if(ThreadLocalRandom.current().nextBoolean()){
				return 255;
			}else{
				// On the losing flip, the ball entity is discarded and the Pokémon's health is set
				// to 0 before 0 is returned.
				entity.remove(Entity.RemovalReason.DISCARDED);
				pokemon.setHealth(0);
				return 0;
			}
		}else {
			return 0;
		}
	}
}
