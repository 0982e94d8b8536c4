/*
 * Ball logic that cuts the catch bonus to 0.1 for Pokémon that cannot breed, and otherwise uses
 * the configured bonus. After a capture, the caught Pokémon is turned into a level-1 egg with one
 * egg cycle.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.egg.EggGroup;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class EggBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
								PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		// Breeding is judged from the species' default form. No egg groups, the unbreedable state,
		// or an egg group keyed "undiscovered" (in any letter case, checked in the loop) all mark
		// it.
		boolean undiornull = (pokemon.getSpecies().getDefaultForm().getEggGroups().isEmpty()) || pokemon.isUnbreedable();
		for(EggGroup eggGroup : pokemon.getSpecies().getDefaultForm().getEggGroups()){
			if(eggGroup.getKey().equalsIgnoreCase("undiscovered")){ undiornull = true; break; }
		}
		return undiornull ? 0.1 : defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// Level is set to 1 before makeEgg, and egg cycles are set after it, leaving one cycle on
		// the new egg.
		p.setLevel(1);
		p.makeEgg();
		p.setEggCycles(1);
	}
}
