/*
 * Spawns wild Pokémon for flute items and starts a battle against them, and drives the flute's
 * sound and particle effects. Each spawn method builds a Pokemon its own way and passes it to
 * executeFluteSpawn, which checks the party, places the entity, announces legendary or mythical
 * spawns and starts a single AG battle. pokefluteLogic instead wakes the nearest tagged statue,
 * guarded by a per-player cooldown stored on the statue. canSummonHere is a separate open-sky and
 * protection check, and handlePokeFluteTick runs the effects while the item is being used. Every
 * ending path of the spawn and statue methods, success or failure, calls stopFluteMusic.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.api.pokemon.InitializeCategory;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTierRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BonusStats;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.api.util.helpers.RandomHelper;
import com.pixelmonmod.pixelmon.battles.api.BattleBuilder;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRuleSet;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.WildPixelmonParticipant;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.StatueEntity;
import com.pixelmonmod.pixelmon.init.registry.SoundRegistration;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import nrw.janna.pixelmagics.listener.JannaListener;

public class Flutes {


    /**
     * Shared last step of every spawn method; returns true only when a battle was started, and
     * false without spawning anything when the party has no battle-ready Pokémon.
     */
    private static boolean executeFluteSpawn(ServerPlayer player, Pokemon pokemon, String itemname, @Nullable Consumer<PixelmonEntity> entityModifier) {

        // When the held stack's name is blank or mentions air, the name cached per player UUID in
        // JannaListener is used, falling back to "Flute", so the broadcast still names an item.
        if (itemname.isEmpty() || itemname.toLowerCase().contains("air")) {
            itemname = JannaListener.ItemCacheBugfixEat.getOrDefault(player.getUUID(), "Flute");
        }
        // The party is checked before the entity exists, so a player with nothing able to battle
        // never leaves a stray wild Pokémon in the world.
        List<Pokemon> party = StorageProxy.getPartyNow(player).findAll(Pokemon::canBattle);

        if (party.isEmpty()) {
            player.sendSystemMessage(Component.literal("§cNo Battle Ready Pokemon!"));
            stopFluteMusic(player);
            return false;
        }

        // The wild Pokémon appears 2 blocks above the player's position.
        PixelmonEntity wildEntity = new PixelmonEntity(player.level(), pokemon);
        wildEntity.setPos(player.getX(), player.getY() + 2, player.getZ());

        // The modifier runs before addFreshEntity, so changes such as the boss tier are already
        // set when the entity enters the level.
        if (entityModifier != null) {
            entityModifier.accept(wildEntity);
        }

        player.level().addFreshEntity(wildEntity);

        // Only legendary or mythical spawns are broadcast to every player on the server; ordinary
        // spawns stay silent.
        if (pokemon.isLegendary() || pokemon.isMythical()) {
            Component globalMsg = Component.literal("§d✨ §b" + player.getName().getString() +
                    " §fplayed the §e" + itemname + " §fand summoned a legendary §6" + pokemon.getSpecies().getName() + "§f! Good luck catching it!");

            player.server.getPlayerList().broadcastSystemMessage(globalMsg, false);
        }

        // The player's whole battle-ready party forms team one against the single wild entity,
        // under the AG rule set.
        BattleBuilder.builder()
                .rules(BattleRuleSet.AG)
                .teamOne(new BattleParticipant[]{new PlayerParticipant(player, party)})
                .teamTwo(new BattleParticipant[]{new WildPixelmonParticipant(wildEntity)})
                .setBattleType(BattleType.SINGLE)
                .start(player.registryAccess());
        // The music is stopped after the battle has been requested, and the entity gets the
        // "flutebuff" tag that marks flute spawns.
        stopFluteMusic(player);
        wildEntity.addTag("flutebuff");
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundRegistration.MYSTERY_BOX_OPEN, SoundSource.HOSTILE, 1.8f, 1.2f);
        return true;
    }

    /**
     * The region number is passed to getRandomFromGeneration; if that yields nothing, Eevee is
     * used.
     */
    public static boolean spawnFromRegion(ServerPlayer player, int region) {
        Species spec = PixelmonSpecies.getRandomFromGeneration(region).orElse(PixelmonSpecies.EEVEE.getValueUnsafe());
        Pokemon pk = PokemonFactory.create(spec);
        pk.initialize(InitializeCategory.INTRINSIC_FORCEFUL);
        pk.getIVs().copyIVs(ModFile.createNewIVsX(pk.isLegendary() || pk.isMythical() ? 3 : 1));
        // The shiny roll hits on one value out of 128 (0 to 127), a 1 in 128 chance.
        pk.setShiny(ThreadLocalRandom.current().nextInt(0, 128) == 64);
        String itemname = player.getMainHandItem().getDisplayName().getString();
        return executeFluteSpawn(player, pk, itemname, null);
    }

    /**
     * The form and palette come from a random valid skin entry, the level is fixed at 30, and
     * unlike the other spawn methods initialize is never called.
     */
    public static boolean spawnSpecialSkin(ServerPlayer player) {
        // An empty validSkins list makes nextInt(0) throw IllegalArgumentException before any
        // Pokémon is built.
        ModFile.SkinEntry randomEntry = ModFile.validSkins.get(ThreadLocalRandom.current().nextInt(ModFile.validSkins.size()));
        Pokemon pk = PokemonFactory.create(randomEntry.species());
        pk.setForm(randomEntry.formName());
        pk.setPalette(randomEntry.paletteName());
        pk.setLevel(30);
        pk.getIVs().copyIVs(ModFile.createNewIVsX(pk.isLegendary() || pk.isMythical() ? 3 : 1));
        String itemname = player.getMainHandItem().getDisplayName().getString();
        return executeFluteSpawn(player, pk, itemname, null);
    }

    public static boolean spawnUnknownEntity(ServerPlayer player) {
        Species spec = PixelmonSpecies.EEVEE.getValueUnsafe();

        // Both an empty result and an exception from the generation 10 lookup end up with Eevee;
        // only the exception is logged.
        try {
            spec = PixelmonSpecies.getRandomFromGeneration(10).orElse(PixelmonSpecies.EEVEE.getValueUnsafe());
        } catch (Exception e) {
            ModFile.LOGGER.error("Custom Gen 10 failure -> fallback for {}", player.getName().getString());
        }

        Pokemon pk = PokemonFactory.create(spec);
        pk.initialize(InitializeCategory.INTRINSIC_FORCEFUL);
        pk.getIVs().copyIVs(ModFile.createNewIVsX(pk.isLegendary() || pk.isMythical() ? 3 : 1));
        pk.setShiny(ThreadLocalRandom.current().nextInt(0, 128) == 64);

        String itemname = player.getMainHandItem().getDisplayName().getString();
        return executeFluteSpawn(player, pk, itemname, null);
    }

    /**
     * Always a random legendary, given IV argument 3 regardless of its species flags.
     */
    public static boolean spawnLegendary(ServerPlayer player) {
        Pokemon pk = PokemonFactory.create(PixelmonSpecies.getRandomLegendary());
        pk.initialize(InitializeCategory.INTRINSIC_FORCEFUL);
        pk.getIVs().copyIVs(ModFile.createNewIVsX(3));
        // Half the shiny chance of the other spawns: one value out of 256.
        pk.setShiny(ThreadLocalRandom.current().nextInt(0, 256) == 128);
        String itemname = player.getMainHandItem().getDisplayName().getString();
        return executeFluteSpawn(player, pk, itemname, null);
    }

    /**
     * Builds a level 100 boss from a random entry of ModFile.bosses and gives the spawned entity a
     * random mega boss tier.
     */
    public static boolean spawnBoss(ServerPlayer player) {
        Pokemon pk = PokemonFactory.create(RandomHelper.getRandomElementFromList(ModFile.bosses));
        pk.initialize(InitializeCategory.INTRINSIC_FORCEFUL);
        pk.setLevel(100);
        pk.getIVs().copyIVs(ModFile.createNewIVsX(3));
        // The species' first mega form is applied if it has one; otherwise the form set by
        // initialize stays.
        pk.getSpecies().getForms().stream().filter(Stats::isMegaForm).findFirst().ifPresent(pk::setForm);
        pk.rerollMoveset();
        pk.resetAbility();
        // Moves and ability are rerolled after the form change so that they match the new form.
        pk.setBonusStats(new BonusStats(1, 1, 1, 1, 1, 1, 1));
        pk.addRibbon(RibbonRegistry.LEGEND.getValueUnsafe());
        String itemname = player.getMainHandItem().getDisplayName().getString();

        return executeFluteSpawn(player, pk, itemname, entity ->
                entity.setBossTier(BossTierRegistry.getRandomSpawnableMegaBossTier())
        );
    }

    /**
     * Returns true only when the player is under open sky and the floor block below them passes
     * the simulated break; each failure tells the player why.
     */
    public static boolean canSummonHere(ServerPlayer player) {
        Level level = player.level();
        BlockPos pos = player.blockPosition();


        if (!ModFile.isOpenSky(player)) {
            player.sendSystemMessage(Component.literal("§cThe sound fades away... Something aboves you blocking the vision :("));
            return false;
        }

        // A simulated break event on the floor block lets protection mods veto the summon
        BlockPos floorPos = pos.below();
        BlockEvent.BreakEvent breakCheck = new BlockEvent.BreakEvent(level, floorPos, level.getBlockState(floorPos), player);
        BlockEvent.BreakEvent isRestricted = NeoForge.EVENT_BUS.post(breakCheck);
        if (isRestricted.isCanceled()) {
            player.sendSystemMessage(Component.literal("§c§lPermission Denied! §7You cannot use the flute in this protected area."));
            return false;
        }

        return true;
    }


    /**
     * Stops the music disc started in handlePokeFluteTick by running a stopsound command for this
     * player in the record category, with command output suppressed.
     */
    public static void stopFluteMusic(ServerPlayer player) {
        player.getServer().getCommands().performPrefixedCommand(
                player.getServer().createCommandSourceStack().withSuppressedOutput(),
                "stopsound " + player.getGameProfile().getName() + " record minecraft:music_disc.creator"
        );
    }

    /**
     * Returns true only when a statue woke and a battle was started; with no tagged statue in
     * range, the player is told nothing happened.
     */
    public static boolean pokefluteLogic(ServerPlayer player) {

        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.NOTE_BLOCK_FLUTE.value(), SoundSource.PLAYERS, 3.5f, 1.0f);


        // Looks only at statues tagged "pokeflute" within 8.5 blocks around the player's bounding
        // box and picks the one with the smallest squared distance.
        StatueEntity closestStatue = player.level().getEntitiesOfClass(StatueEntity.class, player.getBoundingBox().inflate(8.5),
                        E -> E.getTags().contains("pokeflute"))
                .stream()
                .min(Comparator.comparingDouble(s -> s.distanceToSqr(player)))
                .orElse(null);

        if (closestStatue != null) {

            long currentTime = System.currentTimeMillis();

            // The PM_Cooldowns compound is created on first use, so the lookup below always finds
            // a tag.
            CompoundTag nbt = closestStatue.getPersistentData();
            if (!nbt.contains("PM_Cooldowns")) {
                nbt.put("PM_Cooldowns", new CompoundTag());
            }
            CompoundTag cooldownMap = nbt.getCompound("PM_Cooldowns");

            // A player with no entry has never woken this statue and skips the wait.
            if (cooldownMap.contains(String.valueOf(player.getUUID()))) {
                long lastUsed = cooldownMap.getLong(String.valueOf(player.getUUID()));

                // 12 hours for regular statues, 7 days for legendary or mythical ones
                long waitTime = !closestStatue.getSpecies().isLegendary()
                        && !closestStatue.getSpecies().isMythical() ? 43_200_000L : 604_800_000L;

                if (currentTime - lastUsed < waitTime) {
                    // Remaining time is split into whole days, hours and minutes; for example,
                    // 93,780,000 ms left gives 1 day, 26 % 24 = 2 hours and 1563 % 60 = 3 minutes,
                    // shown as "1d 2h 3m".
                    long diff = waitTime - (currentTime - lastUsed);
                    long days = diff / 86400000;
                    long hours = (diff / 3600000) % 24;
                    long minutes = (diff / 60000) % 60;

                    StringBuilder timeText = new StringBuilder();
                    if (days > 0) timeText.append(days).append("d ");
                    // Hours are printed whenever days are, even at zero, so a wait of exactly 2
                    // days 5 minutes reads "2d 0h 5m".
                    if (hours > 0 || days > 0) timeText.append(hours).append("h ");
                    timeText.append(minutes).append("m");

                    player.sendSystemMessage(Component.literal("§cThis Statue is still sleeping for §4" + timeText.toString()));
                    stopFluteMusic(player);
                    return false;
                }
            }

            // The cooldown is not touched when the party check fails, so the player can try again
            // at once.
            List<Pokemon> playerPokemon = StorageProxy.getPartyNow(player).findAll(Pokemon::canBattle);

            if (playerPokemon.isEmpty()) {
                player.sendSystemMessage(Component.literal("§cNo Battle Ready Pokemon!"));
                stopFluteMusic(player);
                return false;
            }

            PlayerParticipant playerPart = new PlayerParticipant(player, playerPokemon);
            Pokemon statuePoke = PokemonFactory.create(closestStatue.getSpecies());
            statuePoke.initialize(InitializeCategory.INTRINSIC_FORCEFUL);


            if (closestStatue.hasPalette()) {statuePoke.setPalette(closestStatue.getPalette());}
            // The statue's palette and named form are copied, so the woken Pokémon looks like the
            // statue; it is then fixed at level 50 with the SNOOZE ribbon.
            if (closestStatue.getForm().getName() != null) {statuePoke.setForm(closestStatue.getForm().getName());}

            statuePoke.addRibbon(RibbonRegistry.SNOOZE.getValueUnsafe());
            statuePoke.setLevel(50);

            // The entity spawns 2 blocks above the statue rather than above the player.
            PixelmonEntity wildEntity = new PixelmonEntity(player.level(), statuePoke);
            wildEntity.setPokemon(statuePoke);
            wildEntity.addTag("flutebuff");
            wildEntity.setPos(closestStatue.getX(), closestStatue.getY() + 2, closestStatue.getZ());
            player.level().addFreshEntity(wildEntity);

            WildPixelmonParticipant wildPart = new WildPixelmonParticipant(wildEntity);

            BattleBuilder.builder()
                    .rules(BattleRuleSet.AG)
                    .teamOne(playerPart)
                    .teamTwo(wildPart)
                    .setBattleType(BattleType.SINGLE)
                    .start(player.registryAccess());

            stopFluteMusic(player);
            // The cooldown is stamped only after the battle start, so the failed attempts above
            // never consume it.
            cooldownMap.putLong(String.valueOf(player.getUUID()), currentTime);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 1.8f, 1.4f);

            player.sendSystemMessage(Component.literal("§eYou played a beautiful melody on the Ancient Flute... §6"+ statuePoke.getSpecies().getName() +" woke Up!"));
            return true;
        }
        player.sendSystemMessage(Component.literal("§eYou played a beautiful melody on the Ancient Flute... §7Nothing Happened..."));
        stopFluteMusic(player);
        return false;
    }

    /**
     * Called with each use-item tick event; it stops the generic eat sound every tick and adds the
     * flute's effects.
     */
    public static void handlePokeFluteTick(ServerPlayer player, LivingEntityUseItemEvent.Tick event) {
        player.getServer().getCommands().performPrefixedCommand(
                player.getServer().createCommandSourceStack().withSuppressedOutput(),
                "stopsound " + player.getGameProfile().getName() + " player minecraft:entity.generic.eat"
        );
        int duration = event.getDuration();
        // Elapsed ticks are counted as 170 minus the remaining use duration.
        int elapsed = 170 - duration;


        // Every 4th elapsed tick, 12 cherry-leaf particles form a ring of radius 8 at 5.3 blocks
        // above the player.
        if (elapsed % 4 == 0) {
            double radius = 8.0;
            ServerLevel level = player.serverLevel();


            for (int i = 0; i < 12; i++) {
                // The 12 points are π/6 (30°) apart, and the whole ring turns by 0.15 rad per
                // elapsed tick, so it appears to rotate.
                double angle = (i * (Math.PI / 6)) + (elapsed * 0.15);
                double xOffset = Math.cos(angle) * radius;
                double zOffset = Math.sin(angle) * radius;

                level.sendParticles(
                        ParticleTypes.CHERRY_LEAVES,
                        player.getX() + xOffset,
                        player.getY() + 5.3,
                        player.getZ() + zOffset,
                        1, 0.2, 0.2, 0.2, 0.02
                );
            }
        }

        // The music disc starts once, at elapsed tick 1, and is cut off later by stopFluteMusic.
        if (elapsed == 1) {
            player.playNotifySound(SoundEvents.MUSIC_DISC_CREATOR.value(), SoundSource.RECORDS, 3.0f, 1.1f);
        }

        // Note particles appear every 10th elapsed tick, 1.2 blocks above the player.
        if (elapsed % 10 == 0) {
            player.serverLevel().sendParticles(
                    ParticleTypes.NOTE,
                    player.getX(), player.getY() + 1.2, player.getZ(),
                    2, 0.4, 0.4, 0.4, 0.0
            );
        }
    }
}
