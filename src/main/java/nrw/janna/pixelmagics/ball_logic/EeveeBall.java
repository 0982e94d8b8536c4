/*
 * Ball logic that quadruples the configured catch bonus for Eevee and its eight evolutions. After
 * catching one of the evolutions (not Eevee itself), it grants the owner a matching scarf cosmetic
 * the first time. Granting plays a notify sound and shows a chat message; if the cosmetic is
 * missing or already owned, nothing happens.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.enums.ServerCosmetics;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;
import com.pixelmonmod.pixelmon.init.registry.SoundRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class EeveeBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		boolean isEevee = pokemon.getSpecies().is(PixelmonSpecies.EEVEE, PixelmonSpecies.ESPEON, PixelmonSpecies.SYLVEON, PixelmonSpecies.UMBREON, PixelmonSpecies.FLAREON, PixelmonSpecies.GLACEON, PixelmonSpecies.JOLTEON, PixelmonSpecies.LEAFEON, PixelmonSpecies.VAPOREON);
		double defaultbonusfromfile = type.getCatchBonus();
		// For example, a configured bonus of 1.5 becomes 6.0 for Umbreon and stays 1.5 for any
		// species outside the list.
		return isEevee ? 4*defaultbonusfromfile : defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		boolean isEevolution = p.getSpecies().is(PixelmonSpecies.ESPEON, PixelmonSpecies.SYLVEON, PixelmonSpecies.UMBREON, PixelmonSpecies.FLAREON, PixelmonSpecies.GLACEON, PixelmonSpecies.JOLTEON, PixelmonSpecies.LEAFEON, PixelmonSpecies.VAPOREON);
		if(entity != null && entity.getOwner() != null && entity.getOwner() instanceof ServerPlayer P && isEevolution){
			// The cosmetic name is the species name upper-cased plus "_SCARF", so "Glaceon" looks
			// up GLACEON_SCARF.
			ServerCosmetics eeveecosmetic = ServerCosmetics.get(p.getSpecies().getName().toUpperCase()+"_SCARF");
			if(eeveecosmetic == null) return;
			BallUtil.debugmsg(entity,"isEevolution: "+isEevolution+" -> "+p.getSpecies().getName()+" "+eeveecosmetic.name());
			// Returning when the owner already has the cosmetic stops a repeat grant, sound and
			// message on later catches of the same evolution.
			if(P.getPartyNow().getServerCosmetics().contains(eeveecosmetic)) return;
			P.getPartyNow().grantServerCosmetics(eeveecosmetic);
			P.playNotifySound(SoundRegistration.POKELOOT_OBTAINED.get(), SoundSource.PLAYERS, 0.5F, 0.8F);
			P.displayClientMessage(Component.literal("§bYou caught an Eevolution and unlocked the "+eeveecosmetic.name()), false);
		}
	}
}
