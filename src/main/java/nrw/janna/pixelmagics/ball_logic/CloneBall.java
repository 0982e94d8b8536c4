/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, builds a
 * restricted duplicate of the caught Pokémon. If the ball has an owner, the duplicate is logged
 * and added to that owner's party.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.listener.JannaPixelmonListener;

public class CloneBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		Pokemon copy = PokemonFactory.copy(p);
		// A fresh UUID keeps the duplicate from sharing the identity of the Pokémon it was copied
		// from.
		copy.setUUID(UUID.randomUUID());
		copy.addFlag("unbreedable");
		copy.addFlag("untradeable");
		copy.setGender(Gender.NONE);
		copy.setHealth(1);
		// Keeps the copied trainer UUID but replaces the displayed trainer name with "???".
		copy.setOriginalTrainer(copy.getOriginalTrainerUUID(), "???");
		// The duplicate is always built, but it is only logged and stored when both the ball
		// entity and its owner exist; otherwise it is dropped.
		if(entity != null && entity.getOwner() != null){
			JannaPixelmonListener.LogCustomIn(copy, "CLONEBALL");
			// join() waits until the owner's party storage is available before adding, so this
			// call can block the caller.
			StorageProxy.getParty(entity.getOwner().getUUID()).join().add(copy);
		}
	}
}
