/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, spawns a new
 * boss of the caught species at the owner. The spawn runs as a server task five ticks later, so
 * the owner is checked again inside the task. The new Pokémon is set to level 50 and given a
 * random boss tier, which is a mega tier one time in three. It is then initialized, marked as an
 * air spawn and placed at the owner's eye position in the owner's level.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.InitializeCategory;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTierRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.SpawnLocationType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class BossBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// The task is queued for the current tick count plus 5, so nothing in it runs during the
		// capture call itself.
		ServerLifecycleHooks.getCurrentServer().tell(new TickTask(ServerLifecycleHooks.getCurrentServer().getTickCount()+5, () -> {
			// The owner may have left during the delay; without a connected owner there is no
			// position or level to spawn into, so the task does nothing.
			if(p.getOwnerPlayer() == null || p.getOwnerPlayer().hasDisconnected()) return;
			ServerPlayer P = p.getOwnerPlayer();
			PixelmonEntity pe = PokemonFactory.create(p.getSpecies()).getOrCreatePixelmon();
			pe.getPokemon().setLevel(50);
			// maybe gets Mega
			if(ThreadLocalRandom.current().nextInt(0,3) == 1){
				pe.setBossTier(BossTierRegistry.getRandomSpawnableMegaBossTier());
			}else{
				pe.setBossTier(BossTierRegistry.getRandomSpawnableBossTier());
			}
			pe.getPokemon().initialize(InitializeCategory.INTRINSIC_FORCEFUL);
			pe.setSpawnLocation(SpawnLocationType.AIR);
			pe.setPos(P.getEyePosition());
			P.level().addFreshEntity(pe);
		}));
	}
}
