/*
 * Routes server-side game events to the mod's magic items and admin tools. A save of the overworld
 * refreshes scoreboards at most once per 18000 ticks, and typed commands toggle a shared aura
 * flag, start datapack generation or print version info. The item-use Start, Tick, Stop and Finish
 * events handle each magic item's use: slowing, per-item tick handlers and the final
 * consume-or-refund step. Left-clicking a block or attacking an entity with a magic item cancels
 * the vanilla action, checks a shared cooldown, then dispatches on the item's registry name to
 * edit PokéStops, PokeChests, spawners, statues or an owned Pokémon. Shared state is the static
 * aura flag in ModFile, ScoreboardsHandler.lastSave and the ItemCacheBugfixEat map.
 */
package nrw.janna.pixelmagics.listener;

import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.growth.GrowthData;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.Ribbon;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.blocks.tileentity.PCTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PixelmonSpawnerTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeStopTileEntity;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.StatueEntity;
import com.pixelmonmod.pixelmon.init.registry.SoundRegistration;
import com.pixelmonmod.pixelmon.items.PokeBallItem;
import com.pixelmonmod.pixelmon.items.PokeBallPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import nrw.janna.pixelmagics.DatapackGenerator;
import nrw.janna.pixelmagics.EasterEgg;
import nrw.janna.pixelmagics.EatFinish_ItemHandler;
import nrw.janna.pixelmagics.Flutes;
import nrw.janna.pixelmagics.Holocast;
import nrw.janna.pixelmagics.JannaItemRegistry;
import nrw.janna.pixelmagics.JannaMagicBrush;
import nrw.janna.pixelmagics.ModFile;
import nrw.janna.pixelmagics.PrideFirework;
import nrw.janna.pixelmagics.RibbonModuleHandler;
import nrw.janna.pixelmagics.ScoreboardsHandler;
import nrw.janna.pixelmagics.SoulDrainerHandler;
import nrw.janna.pixelmagics.Tornadowand;

/**
 * Subscribed on the game bus, so the static SubscribeEvent methods are found without an instance;
 * the only state this class owns is the static ItemCacheBugfixEat map.
 */
@EventBusSubscriber(modid = ModFile.MODID, bus = EventBusSubscriber.Bus.GAME)
public class JannaListener
{

    @SubscribeEvent
    public static void onWorldSave(LevelEvent.Save e) {
        // A missing server, for example during shutdown, makes the handler return before any save
        // logic.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Level saves fire once per loaded dimension, so only the overworld's save counts;
        // otherwise the scoreboard refresh could run several times in one save cycle.
        if (server == null || e.getLevel().isClientSide() || !e.getLevel().equals(server.overworld())) {
            return;
        }
        int tick = server.getTickCount();
        // 18000 ticks is 15 minutes at 20 ticks per second. With lastSave at 0, a save at tick
        // 18000 is skipped and one at 18001 refreshes. With no player online the refresh waits,
        // and lastSave only advances when a refresh actually runs.
        if (tick > ScoreboardsHandler.lastSave + 18000 && server.getPlayerCount() > 0) {
            ScoreboardsHandler.UpdateScoreBoards(server);
            ScoreboardsHandler.lastSave = tick;
        }
    }
   
    /**
     * Lowest priority makes this run after the other login listeners; only players for which
     * ModFile.isJanna returns true get the announcement.
     */
    @SuppressWarnings("resource")
	@SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) {return;}
        if (ModFile.isJanna(player)) {ModFile.AnnounceJannaMessage(player);}
    }
    
    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        // Commands from the console or command blocks have no ServerPlayer entity and pass through
        // untouched.
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The whole command text is lower-cased and matched exactly, so any extra argument or
        // trailing space makes a command fall through to normal dispatch.
        String command = event.getParseResults().getReader().getString().toLowerCase();
        // For a player that ModFile.isJanna rejects, the event is not cancelled and the command
        // goes on to the regular dispatcher.
        if (command.equals("jannaaura")) {
            if (ModFile.isJanna(player)) {
                // One static flag shared by all players; onJannaPlayerTick reads it every fourth
                // tick to decide whether to spawn the aura.
                ModFile.JannaParticle = !ModFile.JannaParticle;
                event.setCanceled(true); 
           }
        }	
        // Players below permission level 4 skip this block. For the others the event is cancelled
        // before DatapackGenerator.NoPermissionOrFail runs, so the command is swallowed even when
        // that check returns true and stops generation.
        if (command.equalsIgnoreCase("pixelmagics -generateballdatapack") && player.hasPermissions(4)) {
            event.setCanceled(true); 
		    if (DatapackGenerator.NoPermissionOrFail(player)) {return;}
            DatapackGenerator.scheduleGeneration(player.server, player);
        }
        // The bare pixelmagics command works for every player with no permission check and replies
        // with the component from ModFile.VersionInfo.
        if (command.equalsIgnoreCase("pixelmagics")) {
            event.setCanceled(true); 
    		MutableComponent message = ModFile.VersionInfo(player);
            player.sendSystemMessage(message);
        }
    }
    

    /**
     * Keyed by player UUID, holding the display name of the last magic item whose use started;
     * each new start overwrites the entry and nothing here removes it.
     */
    public static Map<UUID, String> ItemCacheBugfixEat = new HashMap<>();
    
    @SubscribeEvent
    public static void onJannaItemStart(LivingEntityUseItemEvent.Start event) {
        // Non-players and non-magic items return early, so only magic items are recorded.
        if (!(event.getEntity() instanceof ServerPlayer p)) {return;}
        if (JannaItemRegistry.getJannaItemName(event.getItem()).isEmpty()) {return;}
        // Off-hand use is stopped and cancelled, and because this branch does not return, the
        // item's display name is still stored below.
        if (event.getHand() == InteractionHand.OFF_HAND) {
            p.stopUsingItem();
            event.setCanceled(true);
        }
        ItemCacheBugfixEat.put(p.getUUID(), event.getItem().getDisplayName().getString());
    }
    
    @SubscribeEvent
    public static void onJannaItemStop(LivingEntityUseItemEvent.Stop event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {return;}
        // getJannaItemName gives an empty string for other items, which never equals pokeflute, so
        // only the flute's early release calls Flutes.stopFluteMusic.
        String id = JannaItemRegistry.getJannaItemName(event.getItem());
        if (id.equalsIgnoreCase("pokeflute")) {Flutes.stopFluteMusic(player);}
    }
  
    @SubscribeEvent
    public static void onJannaItemTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }  
        ItemStack stack = event.getItem();
        // Lower-cased so the switch below matches whatever case the stored name uses.
        String itemid = JannaItemRegistry.getJannaItemName(stack).toLowerCase();
        if (itemid.isEmpty()) {return;}
        // Only magic-item use slows. The remaining duration hits a multiple of 7 every 7 ticks, and
        // the 15-tick effect lasts past the next one, so Slowness II (amplifier 1) stays on without
        // particles or icon.
        if (event.getDuration() % 7 == 0 && player.level() instanceof ServerLevel) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 15, 1, false, false, false));
        }
        // Silence the vanilla eating sound while a magic item is in use
        player.getServer().getCommands().performPrefixedCommand(player.getServer().createCommandSourceStack().withSuppressedOutput(), 
                                                "stopsound " + player.getGameProfile().getName() + " player minecraft:entity.generic.eat");
        // getDuration counts the remaining use ticks down, so a summoning item plays the Cresselia
        // sound exactly once, 20 ticks before its use would finish.
        if (EatFinish_ItemHandler.isSummoningItem(itemid) && event.getDuration() == 20) {
            player.level().playSound(null,player.getX(),player.getY(),player.getZ(), SoundRegistration.CRESSELIA, SoundSource.PLAYERS,1.3f, 0.7f);
        }
        // Each case passes the player to that item's own per-tick handler; other names get only
        // the slowing and sound silencing above.
        switch (itemid) {
            case "pridefirework"	-> PrideFirework.handleFireworkFoodTick(player, event);
            case "pokeflute"		-> Flutes.handlePokeFluteTick(player, event);
            case "stormwand"		-> Tornadowand.applyTornado(player);
            case "jannageddon"		-> Tornadowand.spawnArmageddonFireballs(player);
            case "ribbon"			-> {
            	// The ribbon item's use is cut off once fewer than 70 ticks remain: use is
            	// cancelled and stopped, and the ribbon menu opens instead of the use running to
            	// completion.
            	if (event.getDuration() < 70) {
		            event.setCanceled(true);
		            player.stopUsingItem();
		            RibbonModuleHandler.openMainMenu(player);
            	}
            }
        }
    }
    
    
    @SubscribeEvent
    public static void onJannaItemFinish(LivingEntityUseItemEvent.Finish event) {
        // Finish fires when a use runs its full duration; non-players and non-magic items are left
        // to vanilla handling.
        if (!(event.getEntity() instanceof ServerPlayer player)) {return;}       
        ItemStack stack = event.getItem();
        if (JannaItemRegistry.getJannaItemName(stack).isEmpty()) {return;}
        // handleFinish decides whether the item's effect applied, and only a true result consumes
        // one item from the stack.
        boolean success = EatFinish_ItemHandler.handleFinish(player, stack);
        if (success) {
            stack.shrink(1);
        } else {
            // On failure the result is set to an unchanged copy, so the player keeps the item, and
            // a quiet villager refusal sound marks the failed use.
            event.setResultStack(stack.copy());
            player.level().playSound(null,player.getX(), player.getY(), player.getZ(), SoundEvents.VILLAGER_NO,SoundSource.PLAYERS, 0.5F, 1.0F);
        }
        // Syncs the open container to the client so the shown inventory matches the server after
        // the shrink or refund.
        player.containerMenu.broadcastChanges(); 
    }


    @SubscribeEvent
    public static void onTheWorldisBurningImpact(ProjectileImpactEvent event) {
        // Only snowballs carrying the ArmageddonFire tag are handled; all other projectile impacts
        // continue untouched.
        if (event.getProjectile() instanceof Snowball fireball && fireball.getTags().contains("ArmageddonFire")) {
            Level level = fireball.level();
            Vec3 pos = fireball.position();
            // Particles and sound need a ServerLevel, while the Tornadowand.AMAGEDDON call below
            // runs whether or not the level is one.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.EXPLOSION, pos.x, pos.y, pos.z, 2, 0.2, 0.2, 0.2, 0.0);
                serverLevel.sendParticles(ParticleTypes.LAVA, pos.x, pos.y, pos.z, 10, 0.5, 0.5, 0.5, 0.1);
                level.playSound(null,pos.x, pos.y, pos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.AMBIENT, 1.5F, 1.2F);
            }
            // A 5-block radius is passed to the area effect.
            float effectRadius = 5.0F;
            Tornadowand.AMAGEDDON(fireball, level, pos, effectRadius);
            // Cancelling stops the normal snowball hit, so the projectile is discarded here, or it
            // would keep flying after the effect.
            event.setCanceled(true);  
            fireball.discard();
        }
    }


    @SubscribeEvent
    public static void onBlockAttack(PlayerInteractEvent.LeftClickBlock event) {
        // Client-side events, off-hand clicks and non-players return before any work, so each
        // click is handled once on the server.
        if (event.getLevel().isClientSide) {return;}
        if (event.getHand() == InteractionHand.OFF_HAND) {return;}
        if (!(event.getEntity() instanceof ServerPlayer player)) {return;}
        // Any magic item in the main hand cancels block breaking, even when no branch below
        // applies.
        if (JannaItemRegistry.getJannaItemName(player.getMainHandItem()).isEmpty()) {return;}
        // The cancel comes before the cooldown check, so clicks during the cooldown still leave
        // the block undamaged.
        event.setCanceled(true); 
        if (ModFile.hasMagicCooldown(player, 30)) {return;}
        BlockPos pos = event.getPos();
        Level level = event.getLevel();
        BlockEntity be = level.getBlockEntity(pos);
        // The PokéStop reset needs the exact, case-sensitive name pokestopresetterer and is the
        // only branch here that does not need the debug stick.
        if (be instanceof PokeStopTileEntity && JannaItemRegistry.getJannaItemName(player.getMainHandItem()).equals("pokestopresetterer")) {
        	// A stop this player can already claim is left alone and the item is kept.
        	if (((PokeStopTileEntity) be).canClaim(player)){
            	player.sendSystemMessage(Component.literal("§cThis PokéStop is already ready to be claimed!"));
            	return;
            }
        	// The item is consumed first, then this player's UUID is taken off the stop's
        	// claimers.
        	player.getMainHandItem().shrink(1);
            ((PokeStopTileEntity) be).removeClaimer(player.getUUID());
            // setChanged marks the block entity for saving; sendBlockUpdated with flag 3 notifies
            // neighbours and sends the block to clients so the change is visible.
            be.setChanged();
            level.playSound(null,pos,SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS,0.8F, 2.0F);
            BlockState state = level.getBlockState(pos);
            level.sendBlockUpdated(pos, state, state, 3);
            player.sendSystemMessage(Component.literal("§d§lSYSTEM OVERRIDE §7> §aPokéStop cooldown has been reset!"), true);
            if (level instanceof ServerLevel serverLevel) {
                // Twenty rounds of sparks, each scattered up to 0.75 blocks sideways and 0 to 2
                // blocks above the block centre, plus a burst of instant-effect particles half a
                // block above it.
                for (int i = 0; i < 20; i++) {
                    double offsetX = (serverLevel.random.nextDouble() - 0.5) * 1.5;
                    double offsetY = serverLevel.random.nextDouble() * 2.0;
                    double offsetZ = (serverLevel.random.nextDouble() - 0.5) * 1.5;
                    serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.getX() + 0.5 + offsetX, pos.getY() + 0.5 + offsetY, pos.getZ() + 0.5 + offsetZ, 3, 0.1, 0.3, 0.1, 0.1);
                    serverLevel.sendParticles(ParticleTypes.INSTANT_EFFECT, pos.getX() + 0.5, pos.getY() + 1.0,pos.getZ() + 0.5, 2, 0.3, 0.5, 0.3, 0.03);
                }
            }
        }

        // Everything below needs JDebugStick(player, false) to be true; without it the handler
        // ends here.
        if (!JannaItemRegistry.JDebugStick(player, false)) {return;}
        if (be instanceof PCTileEntity) {
            // When PlayerDoEE(player, null) returns anything but 0, it is called again with 0 and
            // a reset is reported; every PC click returns here either way.
            if (EasterEgg.PlayerDoEE(player, null) != 0) {
                EasterEgg.PlayerDoEE(player, 0);
                player.sendSystemMessage(Component.literal("§dYour EasterEgg Secret has been reseted!"));
            }
            return;
        }
        if (be instanceof PokeChestTileEntity PTE) {
            // Sneaking clears every claim on the chest; a normal click only touches this player's
            // claim.
            if (player.isCrouching()) {
                // Clear the private claim list so every player can claim again
                try {
                    // The claim list is read through reflection on the declared field claimed. If
                    // the value is not a List nothing changes, and a missing field or denied
                    // access is shown to the player and printed.
                    java.lang.reflect.Field claimedField = PokeChestTileEntity.class.getDeclaredField("claimed");
                    claimedField.setAccessible(true);
                    Object listObj = claimedField.get(PTE);
                    if (listObj instanceof List<?> claimedList) {
                        claimedList.clear();
                        // setChanged marks the chest dirty so the emptied list is saved.
                        PTE.setChanged(); 
                        player.sendSystemMessage(Component.literal("§dAll claims have been cleared from this chest!"), true);
                    }
                } catch (Exception e) {
                    player.sendSystemMessage(Component.literal("§cError: " + e.getMessage()), true);
                    e.printStackTrace();
                }
                return;
            }
            // canClaim being true means this player holds no claim to remove, so only a hint is
            // shown.
            if (PTE.canClaim(player.getUUID())) {
                player.sendSystemMessage(Component.literal("§7You haven't claimed this yet! §7(Sneak to reset for all)"), true);
            } 
            else if (!PTE.canClaim(player.getUUID()) && !player.isCrouching()) {
                // Removes only this player's UUID, so other players' claims on the chest stay.
                PTE.removeClaimer(player.getUUID());
                player.sendSystemMessage(Component.literal("§aYou resetted this for yourself! §7(Sneak to reset for all)"), true);
            }
            return;
        }
        if (be instanceof PixelmonSpawnerTileEntity spawnerBE) {
            // The training-camp marker is a boolean in the spawner's persistent NBT. A missing key
            // reads as false, so the first click on a new spawner adds it.
            CompoundTag data = spawnerBE.getPersistentData();
            boolean hasTag = data.getBoolean("isTrainingCamp");
            if (hasTag) {
                // The key is removed rather than set to false, and a later getBoolean again reads
                // false.
                data.remove("isTrainingCamp");
                player.sendSystemMessage(Component.literal("§cTraining Camp removed!")); 
            } else {
                data.putBoolean("isTrainingCamp", true);
                player.sendSystemMessage(Component.literal("§aTraining Camp added!")); 
            }
            // After either toggle the spawner is marked for saving, its spawned Pokémon are
            // despawned and the block is resent to clients.
            spawnerBE.setChanged();
            spawnerBE.despawnAllPokemon();
            level.sendBlockUpdated(pos, level.getBlockState(pos), level.getBlockState(pos), 3);
        }
        return;
    }
    
    
    
    @SubscribeEvent
    public static void onJannaPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // tickCount is this player entity's own age, so the cadences below run per player, not on
        // a global clock.
        int T = player.tickCount;
        // Every fourth tick, while the shared flag is on, only players passing ModFile.isJanna get
        // the aura.
        if (ModFile.JannaParticle && T % 4 == 0 && ModFile.isJanna(player)) {
            ModFile.spawnTransAura(player);
        }
        // Every 1400 ticks (70 seconds) a coin flip decides whether the scorer runs, so on average
        // it runs once per 2800 ticks for each player.
        if (T % 1400 == 0 && !ThreadLocalRandom.current().nextBoolean()) {
            EasterEgg.easterEggTickerScorer(player);
        }

    }
  

    @SubscribeEvent
    public static void onJannaAttack(AttackEntityEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) {return;}
        ItemStack stack = player.getMainHandItem();
        String internalId = JannaItemRegistry.getJannaItemName(stack);
        if (internalId.isEmpty()) {return;}
        // Any magic item in the main hand cancels the attack so no vanilla damage lands, even when
        // the cooldown below blocks the item's effect.
        event.setCanceled(true);
        // The attack cooldown is 10, against 30 for block clicks; a player still on cooldown gets
        // no effect.
        if (ModFile.hasMagicCooldown(player, 10)) {return;}

        // A debug-stick hit on a statue toggles its pokeflute tag. A tagged statue is frozen with
        // the black_and_white shader; an untagged one is animated again with the shader cleared.
        if (JannaItemRegistry.JDebugStick(player, false) && event.getTarget() instanceof StatueEntity st) {
            if (st.getTags().contains("pokeflute")) {
                st.removeTag("pokeflute");
                st.setAnimated(true);
                st.setShaderParameters(null);
                player.sendSystemMessage(Component.literal("§cThis Statue can no longer be awaken!"));
            }
            else {
                st.addTag("pokeflute");
                st.setAnimated(false);
                st.setShaderParameters(ShaderParameters.builder().id(ResourceLocation.fromNamespaceAndPath("pixelmon", "black_and_white")).texture().full().build());
                player.sendSystemMessage(Component.literal("§aThis Statue can now be awaken!"));
            }
            return;
        }

        // All remaining items act only on a Pixelmon entity.
        if (!(event.getTarget() instanceof PixelmonEntity px)) {
            return;
        }
        // devdebug and soul_drainer work on any Pixelmon, wild or owned by anyone, and return
        // before the ownership check.
        switch (internalId) {
            case "devdebug" -> {
                Holocast.broadcastHoloMessage(player, px.getPokemon(), true);
                return;
            }
            case "soul_drainer" -> {
                SoulDrainerHandler.DoSoulDrainer(event, player, px);
                return;
            }
        }

        // Every later item needs the target to be owned by the attacking player; other targets are
        // ignored with no message.
        if (!px.hasOwner() || !px.getOwnerUUID().equals(player.getUUID())) {return;}
        Pokemon pokemon = px.getPokemon();
        
        // A true result from EasterEgg.EasterEggAttackFinish ends handling before any item effect.
        if (EasterEgg.EasterEggAttackFinish(player, px, pokemon, internalId)) {return;}

        // Each case reports to the player and calls ModFile.finish with the stack and event only
        // on success; a failed check returns first, so finish is skipped and the item is not
        // passed to it.
        switch (internalId) {
            // Sneaking opens the brush menu; a normal hit applies the brush to the target.
            case "jannabrush"	-> {if (player.isCrouching()) {
            	                        JannaMagicBrush.openBrushMenu(player);
            	                    }
            	                    else {
            		                JannaMagicBrush.handleBrushAttack(px, player);
            	                    }
            					}
			// Holocast.doHoloCast receives the whole event along with the player and target.
			case "holocaster"	-> Holocast.doHoloCast(event, player, px);
			case "sparkler" 	-> {
            	                    // Flips the shiny state; the message shows SHINY in gold or
            	                    // NORMAL in gray.
            	                    boolean newShinyState = !pokemon.isShiny(); 
            	                    pokemon.setShiny(newShinyState);
            	                    ChatFormatting color = newShinyState ? ChatFormatting.GOLD : ChatFormatting.GRAY;
            	                    player.sendSystemMessage(Component.literal("§dGlitter Inscriber §f> Your §a" + pokemon.getSpecies().getName() + " §fis now ")
            			                                              .append(Component.literal(newShinyState ? "SHINY" : "NORMAL").withStyle(color, ChatFormatting.BOLD)));
            	                    ModFile.finish(player, stack, event);
            	                   }
            // The pool holds 32 mark ribbon types; a mutable copy is needed because it is shuffled
            // and filtered in place.
            case "markerer"		-> {List<RibbonType> possibleMarks = new ArrayList<>(List.of(
                						   				RibbonRegistry.UNCOMMON.getValueUnsafe(), RibbonRegistry.RARE.getValueUnsafe(), RibbonRegistry.ROWDY.getValueUnsafe(), 
                						   				RibbonRegistry.ABSENT_MINDED.getValueUnsafe(), RibbonRegistry.JITTERY.getValueUnsafe(), RibbonRegistry.EXCITED.getValueUnsafe(), 
                						   				RibbonRegistry.CHARISMATIC.getValueUnsafe(), RibbonRegistry.CALMNESS.getValueUnsafe(), RibbonRegistry.INTENSE.getValueUnsafe(), 
                						   				RibbonRegistry.ZONED_OUT.getValueUnsafe(), RibbonRegistry.JOYFUL.getValueUnsafe(), RibbonRegistry.ANGRY.getValueUnsafe(), 
                						   				RibbonRegistry.SMILEY.getValueUnsafe(), RibbonRegistry.TEARY.getValueUnsafe(), RibbonRegistry.UPBEAT.getValueUnsafe(), 
                						   				RibbonRegistry.PEEVED.getValueUnsafe(), RibbonRegistry.INTELLECTUAL.getValueUnsafe(), 
                						   				RibbonRegistry.FEROCIOUS.getValueUnsafe(), RibbonRegistry.CRAFTY.getValueUnsafe(), RibbonRegistry.SCOWLING.getValueUnsafe(), 
                						   				RibbonRegistry.KINDLY.getValueUnsafe(), RibbonRegistry.FLUSTERED.getValueUnsafe(), RibbonRegistry.PUMPED_UP.getValueUnsafe(), 
                						   				RibbonRegistry.ZERO_ENERGY.getValueUnsafe(), RibbonRegistry.PRIDEFUL.getValueUnsafe(), RibbonRegistry.UNSURE.getValueUnsafe(), 
                						   				RibbonRegistry.HUMBLE.getValueUnsafe(), RibbonRegistry.THORNY.getValueUnsafe(), RibbonRegistry.VIGOR.getValueUnsafe(), 
                						   				RibbonRegistry.SLUMP.getValueUnsafe(), RibbonRegistry.DUSK.getValueUnsafe(), RibbonRegistry.DAWN.getValueUnsafe()));
                						   			// Shuffling and then taking the first remaining
                						   			// entry gives a random pick among the marks the
                						   			// Pokémon does not have.
                						   			java.util.Collections.shuffle(possibleMarks);
                						   			List<RibbonType> ownedTypes = new ArrayList<>();
                						   			// Ribbons whose getType is empty are skipped and
                						   			// never filter the pool.
                						   			for (Ribbon ribbon : pokemon.getRibbons()) {
                						   				ribbon.getType().ifPresent(ownedTypes::add);
                						   			}
                						   			// A Pokémon holding RARE and DAWN leaves 30
                						   			// candidates; one holding all 32 empties the pool.
                						   			possibleMarks.removeAll(ownedTypes);
                						   			if (possibleMarks.isEmpty()) {
                						   				player.sendSystemMessage(Component.literal("§cYour Pokémon already possesses every available Mark!"));
                						   				return;
                						   			}
                						   			RibbonType selectedMark = possibleMarks.getFirst();
                						   			pokemon.addRibbon(selectedMark);
                						   			player.sendSystemMessage(Component.literal("§dMark Scriptor §f> Received new Mark: §b" + selectedMark.getTranslatedName().getString()));
                						   			ModFile.finish(player, stack, event);
                						   		}
            // Each use adds three standard deviations of the form's growth data to the size.
            case "inflater"		-> {
            	                        GrowthData data = pokemon.getForm().getGrowthData();
            							double newSize = pokemon.getSize() + (data.standardDeviation() * 3.0);
            							// The check uses the proposed size: growth is refused once
            							// the new size would render at 80% or more of the maximum
            							// render scale, so the size stops short of the maximum.
            							if (data.getRenderScale(newSize) >= (data.maxRenderScale() * 0.8)) {
            								player.sendSystemMessage(Component.literal("§cYour Pokémon is already at maximum size!"));
            								return;
            							}
            							pokemon.setSize(newSize);
            							pokemon.setForm(pokemon.getForm());
            							// The reported size is rounded to a whole number.
            							player.sendSystemMessage(Component.literal("§dSize Inflater §f> Size increased to: §e" + Math.round(pokemon.getSize())));
            							ModFile.finish(player, stack, event);
            						  }
            // Removes three standard deviations and is refused when the new size would render at
            // or below the minimum render scale, so no size step goes below that scale.
            case "shrinker"		-> {
            	                        GrowthData data = pokemon.getForm().getGrowthData();
            							double newSize = pokemon.getSize() - (data.standardDeviation() * 3.0);
            							if (data.getRenderScale(newSize) <= data.minRenderScale()) {
            								player.sendSystemMessage(Component.literal("§cYour Pokémon is already at minimum size!"));
            								return;
            							}
            							pokemon.setSize(newSize);
            							pokemon.setForm(pokemon.getForm());
            							player.sendSystemMessage(Component.literal("§dSize Diminisher §f> Size decreased to: §b" + Math.round(pokemon.getSize())));
            							ModFile.finish(player, stack, event);
            						  }
        	case "iv_reroll"	-> {
        	                        // nextInt(32) yields 0 to 31 for each stat getEVIVStatValues
        	                        // returns, drawn on its own for each stat.
        	                        for (BattleStatsType stat : BattleStatsType.getEVIVStatValues()) {
        	                            pokemon.getIVs().setStat(stat, ThreadLocalRandom.current().nextInt(32));
        	                        }
        	                        player.sendSystemMessage(Component.literal("§dIV Dice §f> All IVs have been §6randomized§f!"));
        	                        ModFile.finish(player, stack, event);
        	                     }
            case "iv_max"		-> {
            	                        List<BattleStatsType> mainStats = List.of(BattleStatsType.HP,BattleStatsType.ATTACK,BattleStatsType.DEFENSE, 
            	                                BattleStatsType.SPECIAL_ATTACK, BattleStatsType.SPECIAL_DEFENSE, BattleStatsType.SPEED);
            	                        // One of the six main stats is picked with equal chance,
            	                        // including a stat whose IV is already 31.
            	                        BattleStatsType target = mainStats.get(ThreadLocalRandom.current().nextInt(mainStats.size()));
            	                        pokemon.getIVs().setStat(target, 31);
            	                        player.sendSystemMessage(Component.literal("§dIV Refiner §f> Stat §b" + target.name() + " §fis now §631§f!"));
            	                        ModFile.finish(player, stack, event);
            	                    }
            
            // Only the menu is opened; finish is not called here, so what happens to the stack is
            // left to ModFile.openEVMenu.
            case "ev_max"		-> ModFile.openEVMenu(player, pokemon, stack);
            
            case "gender_swap"	-> {
            	                        // Genderless Pokémon are refused and keep the item.
            	                        if (pokemon.getGender() == Gender.NONE) {
            	                            player.sendSystemMessage(Component.literal("§cThis Pokémon is genderless and cannot be swapped!"));
            	                            return;
            	                        }
            	                        // MALE becomes FEMALE; any other gender that passed the
            	                        // check becomes MALE.
            	                        Gender newGender = (pokemon.getGender() == Gender.MALE) ? Gender.FEMALE : Gender.MALE;
            	                        pokemon.setGender(newGender);
            	                        ChatFormatting gColor = (newGender == Gender.MALE) ? ChatFormatting.BLUE : ChatFormatting.LIGHT_PURPLE;

            	                        player.sendSystemMessage(Component.literal("§dIdentity Shifter §f> New Gender: ")
            	                                            .append(Component.literal(newGender.name()).withStyle(gColor)));
            	                        ModFile.finish(player, stack, event);
            	                   }
            	                   
            case "rebirth"	-> {
            	                        // Pokémon below level 50 are refused before anything
            	                        // changes.
            	                        if (pokemon.getPokemonLevel() < 50) {
            	                            player.sendSystemMessage(Component.literal("§cYour Pokémon needs to be at least Level 50 for Rebirth!"));
            	                            return;
            	                        }
            	                        // Total experience comes from the default form's
            	                        // experience group at the current level, and 35% is kept
            	                        // as a refund; a total of 100000 refunds 35000.
            	                        long totalExp = pokemon.getSpecies().getDefaultForm().getExperienceGroup().getExpForLevel(pokemon.getPokemonLevel());
            	                        long refundExp = (long) (totalExp * 0.35);
            	                        // The Pokémon drops to level 1 with zero experience, and
            	                        // retrieve is called with Forced before its EVs are
            	                        // cleared.
            	                        pokemon.setLevel(1);
            	                        pokemon.setExperience(0);
            	                        pokemon.retrieve("Forced"); 
            	                        // Every stat from getEVIVStatValues gets EV 0, while IVs
            	                        // stay as they are.
            	                        for (BattleStatsType stat : BattleStatsType.getEVIVStatValues()) {
            	                            pokemon.getEVs().setStat(stat, 0);
            	                        }
            	                        // The refund goes into a new expholdercandy item, whose
            	                        // max damage serves as its experience store.
            	                        ItemStack expCandy = JannaItemRegistry.createJannaItemStack(new JannaItemRegistry.JannaItem("null_jannas_expholdercandy", "pixelmon:seal_case","§bColossal Arcane Exp. Candy",
            	                                           "A magic sweet so large it cannot be consumed at once. With every Attack, a part of its power is released to your Pixelmon.","expholdercandy", null));											
            	                        // Capacity is at least 1000, so a 350 refund still gives a
            	                        // 1000-point candy. Starting damage 1 leaves capacity
            	                        // minus 1 stored, so a 35000 capacity holds 34999.
            	                        expCandy.set(DataComponents.MAX_DAMAGE, Math.max((int)refundExp, 1000));
            	                        expCandy.set(DataComponents.DAMAGE, 1);
            	                        // With a full inventory the candy is dropped at the player
            	                        // instead.
            	                        if (!player.getInventory().add(expCandy)) {player.drop(expCandy, false);}
            	                        player.sendSystemMessage(Component.literal("§dScroll of Rebirth §f> §a" + pokemon.getSpecies().getName() + " §freset! A third of its soul was crystalized."));
            	                        ModFile.finish(player, stack, event);
            	                   }	                   
            	                   
            case "expholdercandy"    -> {
            	 						// Stored experience is max damage minus damage, so the
            	 						// durability bar shows what is left; a stack without these
            	 						// components reads 0 and counts as empty.
            	 						int maxPower = stack.getOrDefault(DataComponents.MAX_DAMAGE, 0);
            	 						int currentDamage = stack.getOrDefault(DataComponents.DAMAGE, 0);
            	 						int currentStoredExp = maxPower - currentDamage;
            	 						// An empty candy is consumed with a message and gives no
            	 						// experience.
            	 						if (currentStoredExp <= 0) {
            	 							player.sendSystemMessage(Component.literal("§cThis Arcane Candy is depleted!"));
            	 							stack.shrink(1);
            	 							return;
            	 						}
            	 						// A level 100 Pokémon is refused and the candy keeps its
            	 						// store.
            	 						if (pokemon.getPokemonLevel() >= 100) {
            	 							player.sendSystemMessage(Component.literal("§cYour Pokémon is already at Level 100!"));
            	 							return;
            	 						}
            	 						// Each hit drains no more than the experience needed for
            	 						// the next level; 5000 stored and 1200 needed drains 1200
            	 						// and leaves 3800.
            	 						long expNeeded = pokemon.getExperienceToLevelUp();
            	 						int drainAmount = (int) Math.min(currentStoredExp, expNeeded);
            	 						pokemon.getPokemonLevelContainer().awardEXP(drainAmount, ExperienceGainType.EXTRA_LARGE_EXP_CANDY);
            	 						int newDamageValue = currentDamage + drainAmount;
            	 						// Damage grows by the amount drained, which the next hit
            	 						// reads back to find what remains.
            	 						stack.set(DataComponents.DAMAGE, newDamageValue);
            	 						int remainingAfterUse = maxPower - newDamageValue;
            	 						
            	 						ServerLevel world = player.serverLevel();
            	 						Entity targetEntity = event.getTarget();
            	 						// The particle bursts and chime are centred about one
            	 						// block above the target.
            	 						world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
            	 										    targetEntity.getX(), targetEntity.getY() + 1.0, targetEntity.getZ(),
            	 										    20, 0.7, 0.5, 0.7, 0.02);
            	 						world.sendParticles(ParticleTypes.END_ROD, 
            	 										    targetEntity.getX(), targetEntity.getY() + 1.0, targetEntity.getZ(),
            	 										    10, 0.3, 0.4, 0.3, 0.05);
            	 						world.sendParticles(ParticleTypes.SNOWFLAKE,
        	 							    				targetEntity.getX(), targetEntity.getY() + 1.2, targetEntity.getZ(),
        	 							    				10, 0.3, 0.2, 0.3, 0.01);
            	 						world.sendParticles(ParticleTypes.WITCH, 
            	 										    targetEntity.getX(), targetEntity.getY() + 1.2, targetEntity.getZ(),
            	 										    20, 0.9, 0.5, 0.9, 0.1);
            	 						world.sendParticles(ParticleTypes.DRAGON_BREATH,
            	 										    targetEntity.getX(), targetEntity.getY() + 1.0, targetEntity.getZ(),
            	 										    8, 0.3, 0.3, 0.3, 0.02);            	 						
            	 						world.playSound(null, player.getX(), player.getY(), player.getZ(),
            	 										SoundEvents.AMETHYST_BLOCK_CHIME, 
            	 										SoundSource.PLAYERS, 
            	 										1.0F, 1.3F);
            	 						// A candy drained to zero is consumed right away with a
            	 						// glass-break sound, rather than waiting for the empty
            	 						// check on the next hit.
            	 						if (remainingAfterUse <= 0) {
            	 							stack.shrink(1);
            	 							world.playSound(null,player.getX(), player.getY(), player.getZ(),
            	 											SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 1.0F, 0.6F);
            	 							world.sendParticles(ParticleTypes.SNOWFLAKE,
            	 											    targetEntity.getX(), targetEntity.getY() + 1.0, targetEntity.getZ(),
            	 											    20, 0.5, 0.5, 0.5, 0.05);
            	 						}
            	 						break;
            	 					 }
            case "ball_swap"	-> {
            							// The new ball is read from hotbar slot 0; a PokeBallItem
            							// with no readable ball falls back to the standard Poké
            							// Ball.
            							ItemStack ballStack = player.getInventory().getItem(0);
            							if (ballStack.getItem() instanceof PokeBallItem) {
            								PokeBall ball = PokeBallPart.getPokeBall(ballStack).orElse(PokeBallRegistry.POKE_BALL.getValueUnsafe());
            								// Choosing the ball the Pokémon already has is
            								// refused, and finish is not called.
            								if (pokemon.getBall().is(ball)) {
            									player.sendSystemMessage(Component.literal("§cPlace a different Pokéball in your §efirst Hotbar Slot§c!"));
            									return;
            								}
            								pokemon.setBall(ball);
            								player.sendSystemMessage(Component.literal("§dBall Mimic §f> Ball changed to: ").append(Component.literal(ball.getName()).withStyle(ChatFormatting.LIGHT_PURPLE)));
            								ModFile.finish(player, stack, event);
            							}
            							else {
            								player.sendSystemMessage(Component.literal("§cPlace the target Pokéball in your §efirst Hotbar Slot§c!"));
            							}
            						  }

        	case "skinar"		-> {
            							// Palette names are gathered from every gender property of
            							// the species' default form, then deduplicated and sorted.
            							List<String> palettes = pokemon.getSpecies().getDefaultForm().getGenderProperties().stream()
            								    								   .flatMap(genderProp -> java.util.Arrays.stream(genderProp.getPalettes()))
            								    								    .map(palette -> palette.getName())
            								    								    .distinct().sorted().toList(); 
            							String currentP = pokemon.getPalette().getName();
            							// The current palette and the shiny and none palettes are
            							// excluded, compared ignoring case; a random remaining
            							// name is applied.
            							List<String> others = palettes.stream().filter(p -> !p.equalsIgnoreCase(currentP) && !p.equalsIgnoreCase("shiny") && !p.equalsIgnoreCase("none")).toList();
            							if (!others.isEmpty()) {	
            								String newPalette = others.get(ThreadLocalRandom.current().nextInt(others.size()));
            								pokemon.setPalette(newPalette);
            								player.sendSystemMessage(Component.literal("§dPalette Painter §f> Palette changed to: §6" + newPalette));
            								ModFile.finish(player, stack, event);
            							}
            							else {player.sendSystemMessage(Component.literal("§cNo other palettes available for this Pokémon!"));}
            	                   }
    		case "breed_toggle"	-> {
		            					// Only the original trainer, matched by name ignoring
		            					// case, may toggle the unbreedable flag; for anyone else
		            					// the item is kept.
		            					if (pokemon.getOriginalTrainer().equalsIgnoreCase(player.getName().getString())) {
		            						// Toggles the flag: present removes it, absent adds
		            						// it.
		            						boolean isUnbreedable = pokemon.hasFlag("unbreedable");
		            						if (isUnbreedable) {
		            							pokemon.removeFlag("unbreedable");
		            							player.sendSystemMessage(Component.literal("§dBreeding Catalyst §f> Your Pokémon is now §aBREEDABLE§f."));
		            						}
		            						else {
		            							pokemon.addFlag("unbreedable");
		            							player.sendSystemMessage(Component.literal("§dBreeding Catalyst §f> Your Pokémon is now §cUNBREEDABLE§f."));
		            						}
		            						ModFile.finish(player, stack, event);
		            					}
		            					else {player.sendSystemMessage(Component.literal("§cOnly the Original Trainer can use this!"));}
		            					
		            				}
			case "legend_morph"	-> {
		            					// Candidates are gathered from ModFile.LEGENDARY_TYPE_MAP
		            					// for each of the Pokémon's types, so a dual type draws
		            					// from both lists and a species listed under both appears
		            					// twice, doubling its chance.
		            					List<Species> pool = new ArrayList<>();
		            					// The type text is built before the change so the message
		            					// names the original types, such as Fire/Flying.
		            					String pretype = pokemon.getTypes().stream().map(h -> h.value().name().getString()).collect(Collectors.joining("/"));
		            					for (Holder<Type> typeHolder : pokemon.getTypes()) {
		            						if (ModFile.LEGENDARY_TYPE_MAP.containsKey(typeHolder)) {
		            							pool.addAll(ModFile.LEGENDARY_TYPE_MAP.get(typeHolder));
		            						}
		            					}
		            					// With no mapped type the Pokémon is left unchanged and
		            					// keeps the item.
		            					if (pool.isEmpty()) {
		            						player.sendSystemMessage(Component.literal("§cNo Legendary pool found for this type!"));
		            						return;
		            					}
		            					// retrieve is called with FormChange before the species is
		            					// replaced by a random pick from the pool.
		            					pokemon.retrieve("FormChange");
		            					pokemon.setSpecies(pool.get(ThreadLocalRandom.current().nextInt(pool.size())), true);
		            					player.sendSystemMessage(Component.literal("§dMythic Morpher §f> Your " + pretype + " Pokémon morphed into: ")
		            						.append(Component.literal(pokemon.getSpecies().getName()).withStyle(ChatFormatting.GOLD)));				            							
		            					player.level().playSound(null, player.getX(), player.getY(), player.getZ(),SoundEvents.ZOMBIE_VILLAGER_CONVERTED,SoundSource.PLAYERS, 1.0F, 1.0F);
		            					ModFile.finish(player, stack, event);
		            				}
        }
        // Runs after every case that does not return early, so the attack stays cancelled on those
        // paths too.
        event.setCanceled(true);
    }

}
