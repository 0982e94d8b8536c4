/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, sometimes turns
 * the caught non-legendary Pokémon into a Ditto. It tells the owner, and the Pokémon keeps its
 * level and shininess.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.InitializeCategory;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class DittoBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// nextInt(0,9) gives 0 to 8, so the change happens only on a 1, a one-in-nine chance.
		// Legendaries and ownerless balls never change.
		if(p.isLegendary() || ThreadLocalRandom.current().nextInt(0,9) != 1 || entity.getOwner() == null) return;
		entity.getOwner().sendSystemMessage(Component.literal("Your pokemon was revealed to be a Ditto!"));
		// Level and shininess are read before the species change and written back after
		// initialize, so the Ditto keeps them whatever the reinitialization sets.
		int level = p.getPokemonLevel();
		boolean isShiny = p.isShiny();
		p.setSpecies(PixelmonSpecies.DITTO, true);
		p.initialize(InitializeCategory.INTRINSIC_FORCEFUL, InitializeCategory.SPECIES);
		p.setLevel(level);
		p.setShiny(isShiny);
	}
}
