/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, draws a number
 * from 0 to 100. Depending on it, the caught Pokémon keeps its gender, becomes genderless, or has
 * male and female swapped.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.player.Player;

public class GenderPlusBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// The upper bound of nextInt is exclusive, so 100+1 gives 101 possible values, 0 through
		// 100.
		int RNG = ThreadLocalRandom.current().nextInt(0,100+1);
		Gender g = p.getGender();
		// Even draws (51 of 101) keep the gender. Odd draws below 40 (20 values, 1 to 39) give
		// NONE. Odd draws from 41 to 99 (30 values) swap male and female, and any other gender
		// becomes NONE; for example, 55 turns male into female.
		p.setGender(RNG % 2 == 0 ? g :
				RNG < 40 ? Gender.NONE :
						(g == Gender.FEMALE ? Gender.MALE : (g == Gender.MALE ? Gender.FEMALE : Gender.NONE)));
	}
}
