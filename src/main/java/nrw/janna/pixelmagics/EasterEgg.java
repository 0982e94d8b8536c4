/*
 * Drives a hidden Sylveon progression with one integer per player, kept in the player's persistent
 * NBT and read or written only through PlayerDoEE. Renaming a Pokémon through jannaNickname turns
 * it into a prepared Sylveon and sets the counter to 91. The tick scorer then adds 3 while a
 * qualifying Sylveon keeps gaining experience, and drains 1 while none is in the team. Sending a
 * Pokémon out shows hints between 6 and 99; at 100 or more it gives a held item and sets the
 * counter to -1. At -1 a matching attack finish checks sky, moves and moon before running the
 * one-time final transformation.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.events.PokemonSendOutEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.SetNicknameEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Nature;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokerusStrain;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbilityRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.stats.Pokerus;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.util.helpers.EntityHelper;
import com.pixelmonmod.pixelmon.api.util.helpers.ResourceLocationHelper;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.init.registry.SoundRegistration;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class EasterEgg {
	
	/**
	 * Counter values 0 to 5 do nothing here, 6 to 99 only play a hint, and 100 or more grant the
	 * reward. The reward also needs the sent-out Pokémon to hold nothing and the player not to be
	 * in creative mode, so a value of 100 can wait until both are true.
	 */
	public static void eastereggInitialiser(PokemonSendOutEvent.Pre e) {
		int EE = PlayerDoEE(e.getPlayer(), null);
		ServerLevel world = (ServerLevel) e.getPlayer().level();
		if (EE > 5 && EE < 100) { 
			Vec3 eyePosition = e.getPlayer().getEyePosition();
			Vec3 lookDirection = e.getPlayer().getLookAngle();
			double distance = 4.0;
			// The hint heart is placed 4 blocks along the view direction and then raised 1 block;
			// for example, with eyes at y 65 looking level, it appears at y 66.
			Vec3 spawnPos = eyePosition.add(lookDirection.scale(distance));
			world.sendParticles(ParticleTypes.HEART,
	                spawnPos.x, spawnPos.y + 1.0, spawnPos.z,  
	                1,             
	                0.5, 0.5, 0.5, 
	                0.01);
	        world.playSound(null,
	                e.getPlayer().blockPosition(), 
	                SoundRegistration.SYLVEON.get(),
	                SoundSource.NEUTRAL,
	                1.1F, 
	                0.8F); 
		}else if (EE >= 100 && e.getPokemon().getHeldItem().isEmpty() && !e.getPlayer().isCreative()) {	 //Actual Reward ee
			// The counter is set to -1 before the item is handed out. The tick scorer returns
			// early on negative values and the attack-finish handler only reacts at exactly -1, so
			// this claims the reward once.
			PlayerDoEE(e.getPlayer(), -1);
			e.getPokemon().setHeldItem(JannaItemRegistry.easteregg(e.getPlayer()));
			world.playSound(
	                null,
	                e.getPlayer().blockPosition(),
	                SoundRegistration.SYLVEON.get(),
	                SoundSource.NEUTRAL,
	                1.6F,
	                1.3F
	        );
	        world.playSound(
	                null,
	                e.getPlayer().blockPosition(),
	                SoundEvents.PLAYER_LEVELUP,
	                SoundSource.NEUTRAL,
	                0.8F,
	                0.5F
	        );	        
	        world.sendParticles(
	                ParticleTypes.WITCH,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.0,
	                e.getPlayer().getZ(),
	                50,
	                0.5, 0.5, 0.5,
	                0.1
	        );	        // Hearts floating
	        world.sendParticles(
	                ParticleTypes.HEART,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.5,
	                e.getPlayer().getZ(),
	                10,
	                0.3, 0.3, 0.3,
	                0.1
	        );	
	        // Soul fire flames
	        world.sendParticles(
	                ParticleTypes.SOUL_FIRE_FLAME,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.0,
	                e.getPlayer().getZ(),
	                30,
	                0.4, 0.4, 0.4,
	                0.05
	        );	
	        // Fluffy 
	        world.sendParticles(
	                ParticleTypes.CLOUD,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.0,
	                e.getPlayer().getZ(),
	                40,
	                0.5, 0.5, 0.5,
	                0.02
	        );	
	        // Star
	        world.sendParticles(
	                ParticleTypes.END_ROD,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.0,
	                e.getPlayer().getZ(),
	                25,
	                0.2, 1.0, 0.2,
	                0.05
	        );	
	        // Gratz
	        world.sendParticles(
	                ParticleTypes.FLASH,
	                e.getPlayer().getX(),
	                e.getPlayer().getY() + 1.0,
	                e.getPlayer().getZ(),
	                1,
	                0.0, 0.0, 0.0,
	                0.0
	        );	 
	        
	        e.getPlayer().displayClientMessage(Component.literal("§d§l❤ §fYour Sylveon shares a mysterious gift with you... §d§l❤"), true);}
	}
	
	/**
	 * A Sylveon qualifies only with more than 100 Special Attack EVs, friendship of at least 230
	 * and an original trainer equal to this player's name. Its experience is compared with the
	 * value stored under its UUID in ModFile.eeexpmap. A Sylveon with no stored value counts as a
	 * gain. The loop stops at the first qualifying Sylveon whose experience changed.
	 */
	public static void easterEggTickerScorer(ServerPlayer player) {
		int currentValue = PlayerDoEE(player, null);
	    // A negative counter means the reward was claimed, so scoring stops for good.
	    if (currentValue < 0) {
		    return;
		}
	    boolean isSylveonInTeam = false;
	    boolean gainedExp = false;	    
	    
	    PlayerPartyStorage party = player.getPartyNow();
        if (party != null) {
            for (Pokemon pokemon : party.getTeam()) {
                if (pokemon == null){
                	continue;
                }else if (pokemon.getSpecies().is(PixelmonSpecies.SYLVEON)) {
                	int specialAttackEVs = pokemon.getEVs().getStat(BattleStatsType.SPECIAL_ATTACK);
                	if (specialAttackEVs <= 100 || (pokemon.getFriendship() < 230) || (pokemon.getOriginalTrainer() == null) || !(pokemon.getOriginalTrainer().equals(player.getName().getString()))) {
                		continue;
                	}
                	isSylveonInTeam = true;
                	int currentExp = pokemon.getExperience();
                	UUID pokemonUUID = pokemon.getUUID();
                	if (ModFile.eeexpmap.containsKey(pokemonUUID) && (ModFile.eeexpmap.get(pokemonUUID) == currentExp)) {
                		continue;
                	}
                	ModFile.eeexpmap.put(pokemonUUID, currentExp);
                	gainedExp = true;
                	break;
                }
            }
        }    
	    // Gains are applied only below 100, so 98 becomes 101 and the next send-out reaches the
	    // reward branch. A qualifying Sylveon whose experience did not change neither adds nor
	    // drains. The drain stops at 0.
	    if (gainedExp) {
	        if (currentValue < 100) {
	        	PlayerDoEE(player, currentValue += 3);
	        	player.playNotifySound(SoundRegistration.BELL_RING.get(), SoundSource.MASTER, 0.2F, 0.8F);
	        }
	    } else if (!isSylveonInTeam && currentValue > 0) {
	    	PlayerDoEE(player, currentValue -= 1);
	    }
	}
	
	/**
	 * Returns true as soon as the species, the "easteregg_" id prefix, the lower-cased player name
	 * inside the id and the original trainer all match, even when no effect follows; any mismatch
	 * returns false. Effects need the counter at -1 and an entity not yet tagged. Each unmet step,
	 * checked in order (open sky, Charm, moon phase value 4 at night), only shows its own hint
	 * message.
	 */
	public static boolean EasterEggAttackFinish(ServerPlayer player, PixelmonEntity px, Pokemon pokemon, String internalId) {
	    if (!(pokemon.getSpecies().is(PixelmonSpecies.SYLVEON)) || !(internalId.startsWith("easteregg_")) || !(internalId.contains(player.getName().getString().toLowerCase())) || (pokemon.getOriginalTrainer() == null) || !(pokemon.getOriginalTrainer().equals(player.getName().getString()))) {
	        return false;
	    }
	    int EE = PlayerDoEE(player, null);
	    ServerLevel world = (ServerLevel) px.level();
	    if (EE == -1 && !px.getTags().contains("eastereggtriggered")) {
	        world.sendParticles(ParticleTypes.HEART, px.getX(), px.getY() + px.getBbHeight() + 0.4, px.getZ(), 1, 0.3, 0.2, 0.3, 0.9);
	        world.playSound(
	                null,
	                player.blockPosition(),
	                SoundRegistration.SYLVEON.get(),
	                SoundSource.NEUTRAL,
	                0.8F, 
	                1.2F); 	   	        
	        if (!ModFile.isOpenSky(player)) {
	        	player.displayClientMessage(Component.literal("§d§l❤ §fThere is more to explore, this was far from everything... §d§l❤"), true);
	        }else if(!pokemon.getMoveset().hasAttack(AttackRegistry.CHARM)) {
	            world.sendParticles(ParticleTypes.HEART, px.getX(), px.getY() + px.getBbHeight() + 0.4, px.getZ(), 3, 0.5, 0.2, 0.5, 0.5);
	        	player.displayClientMessage(Component.literal("§d§l❤ §fYour Sylveon truly loves you, but its moves are not that cute yet... §d§l❤"), true);
	        }else if (player.level().getMoonPhase() == 4 && player.level().isNight()) {
		        executeFinalTransformation(pokemon, px, world);
	        }else {
	            world.sendParticles(ParticleTypes.HEART, px.getX(), px.getY() + px.getBbHeight() + 0.4, px.getZ(), 5, 0.7, 0.2, 0.7, 0.2);
		        player.displayClientMessage(Component.literal("§d§l❤ §fExcellent! Now we just need to be at the right place at the right time... §d§l❤"), true);
	        }
	    }
	    return true;		
	}
	
	/**
	 * Setting the counter to 91 replaces any earlier value, including -1. Three gains from the
	 * tick scorer then reach the reward: 91, 94, 97, 100.
	 */
	public static void jannaNickname(SetNicknameEvent e) {
		e.pokemon.setSpecies(PixelmonSpecies.SYLVEON.getValueUnsafe(), true);
		e.pokemon.setLevel(5);
		e.pokemon.rerollMoveset();
		e.pokemon.setAbility(AbilityRegistry.PIXILATE);
		// A rerolled moveset may lack Disarming Voice, so in that case it overwrites the first
		// move slot.
		if(!e.pokemon.getMoveset().hasAttack(AttackRegistry.DISARMING_VOICE)) {
			Attack disarmingVoice = new Attack(AttackRegistry.DISARMING_VOICE);
			e.pokemon.getMoveset().set(0, disarmingVoice);
		}
		e.pokemon.setShiny(true);
		e.pokemon.setNature(Nature.MODEST);
		// The six EVs sum to 510 (252 + 252 + 6).
		e.pokemon.getEVs().fillFromArray(new int[]{252, 0, 0, 252, 0, 6});
		// nextInt excludes its upper bound, so nextInt(20, 32) gives 20 to 31. Only the fourth IV
		// is fixed at 31.
		e.pokemon.getIVs().fillFromArray(new int[] {
				ThreadLocalRandom.current().nextInt(20, 32),
				ThreadLocalRandom.current().nextInt(0, 16),
				ThreadLocalRandom.current().nextInt(10, 32),
				31,
				ThreadLocalRandom.current().nextInt(20, 32),
				ThreadLocalRandom.current().nextInt(20, 32)});
		e.pokemon.setPokerus(new Pokerus(PokerusStrain.A));
		e.pokemon.setDynamaxLevel(9);
		e.pokemon.setGender(Gender.FEMALE);
		e.pokemon.setFriendship(240);
		PlayerDoEE(e.player, 91);
	}
	
	/**
	 * Passing null reads the value, and a non-null value is written and returned. A missing key
	 * reads as 0, so a new player starts at 0. A null player returns 0 and writes nothing.
	 */
	public static int PlayerDoEE(ServerPlayer player, @Nullable Integer setValueOrGET) {
	    if (player == null) {
	        return 0;
	    }
	    CompoundTag nbt = EntityHelper.getPersistentData(player);
	    if (setValueOrGET != null) {
	        nbt.putInt("JannaEasterEggSylveon", setValueOrGET);	
	        return setValueOrGET;
	    }
	    return nbt.getInt("JannaEasterEggSylveon");
	}
	
	public static void executeFinalTransformation(Pokemon pokemon, PixelmonEntity px, ServerLevel world) {

	    // The tag is added first because EasterEggAttackFinish skips entities carrying it, so the
	    // transformation runs at most once per entity.
	    px.addTag("eastereggtriggered");
		px.setShaderParameters(
		    ShaderParameters.builder()
	            .id(ResourceLocationHelper.pixelmon("rainbow"))
	            .full()
	            .texture()
	            .modelAndShader()
	            .fullbright()
	            .build()
		);
		
	    // An existing nickname is kept only if it is longer than 4 characters; "Pix" or no
	    // nickname becomes "Sylveon".
	    pokemon.setNickname(PrideFirework.makeTransComponent( // nicknames trans
	        pokemon.getNickname() != null && pokemon.getNickname().getString().length() > 4
	                ? pokemon.getNickname().getString()
	                : "Sylveon"
	    ));
	    // Colour components are red, green and blue floats between 0 and 1, followed by the
	    // particle scale 0.7.
	    DustParticleOptions lightBlueDust = new DustParticleOptions(new Vector3f(0.5F, 0.8F, 1.0F), 0.7F); // light blue
	    world.sendParticles(lightBlueDust, px.getX(), px.getY() + 1.3, px.getZ(), 25, 0.9, 0.3, 0.9, 0.01); 
	    world.sendParticles(ParticleTypes.CHERRY_LEAVES, px.getX(), px.getY() + 1.9, px.getZ(), 10, 0.9, 0.3, 0.9, 0.3); 
	    world.sendParticles(lightBlueDust, px.getX(), px.getY() + 0.5, px.getZ(), 25, 0.6, 0.3, 0.6, 0.01); 
	    world.sendParticles(ParticleTypes.FLASH, px.getX(), px.getY() + 1.0, px.getZ(), 1, 0.0, 0.0, 0.0, 0.01); 
	    world.sendParticles(ParticleTypes.END_ROD, px.getX(), px.getY(), px.getZ(), 100, 0.9, 2.0, 0.9, 0.1);
	    world.playSound(null, px.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.NEUTRAL, 0.9F, 1.3F);
	    world.playSound(null, px.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.NEUTRAL, 1.0F, 0.5F);
	    world.playSound(null, px.blockPosition(), SoundRegistration.SYLVEON.get(), SoundSource.NEUTRAL, 2, 0.9F); 
	}
}
