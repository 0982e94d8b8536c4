/*
 * Adjusts Pixelmon gameplay through NeoForge event handlers that an event bus calls independently,
 * many of them gated by JannaGameRules flags read from the player's or entity's level. Acquisition
 * handlers stamp a "cause" string into each Pokemon's persistent data. Battle handlers rescale
 * type effectiveness, damage, EV yields and experience, and strip or heal statuses on boss
 * Pokemon. Tags ("flutebuff", "training") and persistent-data keys written elsewhere connect
 * spawning, battle buffs and cleanup at battle end. The static antispam set is the only state
 * shared across calls.
 */
package nrw.janna.pixelmagics.listener;

import com.pixelmonmod.pixelmon.api.daycare.event.DayCareEvent;
import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.events.EggHatchEvent;
import com.pixelmonmod.pixelmon.api.events.ExperienceGainEvent;
import com.pixelmonmod.pixelmon.api.events.PokeLootEvent;
import com.pixelmonmod.pixelmon.api.events.PokemonReceivedEvent;
import com.pixelmonmod.pixelmon.api.events.PokemonSendOutEvent;
import com.pixelmonmod.pixelmon.api.events.battles.AttackEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.events.battles.EVGainEvent;
import com.pixelmonmod.pixelmon.api.events.battles.TurnEndEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.SetNicknameEvent;
import com.pixelmonmod.pixelmon.api.events.spawning.PixelmonSpawnerEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.stats.IVStore;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.api.util.helpers.ResourceLocationHelper;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.ProxyBattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.WildPixelmonParticipant;
import com.pixelmonmod.pixelmon.battles.raids.RaidBossPixelmonParticipant;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.blocks.tileentity.PixelmonSpawnerTileEntity;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.enums.DynamaxState;
import com.pixelmonmod.pixelmon.init.registry.SoundRegistration;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;

import nrw.janna.pixelmagics.EasterEgg;
import nrw.janna.pixelmagics.Holocast;
import nrw.janna.pixelmagics.JannaGameRules;
import nrw.janna.pixelmagics.ModFile;
import nrw.janna.pixelmagics.PrideFirework;
import nrw.janna.pixelmagics.TrainingCamp;
import nrw.janna.pixelmagics.capturecryptogram;

public class JannaPixelmonListener {

    /**
     * Stores the cause in upper case so every "cause" value shares one format; for example "RAID
     * 5☆" stays as it is and "daycare" becomes "DAYCARE". A null Pokemon is ignored, but a null
     * CAUSE would throw on toUpperCase.
     */
    public static void LogCustomIn(Pokemon p, String CAUSE){
        if(p==null) return;
        String C = CAUSE.toUpperCase();
        p.getPersistentData().putString("cause",C);
    }

    @SubscribeEvent
    public void onEggHatch(EggHatchEvent.Pre e) { //add one to the scoreboard
        Scoreboard sb = e.getPlayer().getScoreboard();
        Objective obj = sb.getObjective("eggs");
        if (obj != null){
            ReadOnlyScoreInfo currentScore = sb.getPlayerScoreInfo(e.getPlayer(), obj);
            int newValue = (currentScore != null ? currentScore.value() : 0) + 1;
            sb.getOrCreatePlayerScore(e.getPlayer(), obj).set(newValue);
        }
    }


    @SubscribeEvent
    public void dennerIVBuffer(CaptureEvent.SuccessfulRaidCapture e){
        if(e.getPlayer()!=null && e.getRaidPokemon()!=null){
            if(JannaGameRules.getBool(e.getPlayer().level(),"janna_raids_always_3ivs")){
                e.getRaidPokemon().getIVs().copyIVs(IVStore.createNewIVs3Perfect());
            }
            LogCustomIn(e.getRaidPokemon(),"RAID "+e.getRaid().getStars()+"\u2606");
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void LogEventIn(PokemonReceivedEvent e){

        ServerPlayer P = e.getPlayer();
        Pokemon p = e.getPokemon();

        if(!e.getPokemon().getPersistentData().contains("cause")){
            if(e.getCause().equals("PokeBall")) e.getPokemon().getPersistentData().putString("cause","BALL");
            if(e.getCause().equals("Starter")) e.getPokemon().getPersistentData().putString("cause","STARTER");
            if(e.getCause().equals("Command")) e.getPokemon().getPersistentData().putString("cause","COMMAND");
        }


        /** ANIM ------------------------------------------------------------------------------------------------------|**/
        if(e.getCause().equals("PokeBall")){
            // The sound and holo broadcast are queued as a server TickTask instead of running
            // inside the event. By the time the task runs the player may have left, so the lambda
            // checks hasDisconnected first.
            if(capturecryptogram.hasCaptureCryptogram(e.getPlayer())) {
                P.getServer().tell(new TickTask(P.tickCount + 10,() ->  {
                    if(P.hasDisconnected()||p==null) return;
                    P.playNotifySound(SoundRegistration.POKEBALL_RELEASE.get(), SoundSource.BLOCKS, 0.4f, 1.4f);
                    Holocast.broadcastHoloMessage(P,p, true);
                }));
            }
        }

    }

    @SubscribeEvent
    public void daycarelog(DayCareEvent.PostCollect e){
        if(e.getChildGiven()!=null) e.getChildGiven().getPersistentData().putString("cause","DAYCARE");
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBattleStart(BattleStartedEvent.Pre e) {
        PixelmonWrapper playerSide = null;
        PixelmonWrapper wildSide = null;

        for(BattleParticipant pa : e.getBattleController().participants()){
            if (pa instanceof PlayerParticipant) playerSide = pa.allPokemon[0];
            else if(pa instanceof WildPixelmonParticipant) wildSide = pa.allPokemon[0];
        }
        if (wildSide != null && playerSide != null) {
            boolean isTraining = wildSide.getOriginalPokemon().getPersistentData().contains("training-camp");
            TrainingCamp.damageTrainingTunic(e, isTraining, playerSide);
        }
    }

    @SubscribeEvent
    public void pokelootinteracterer(PokeLootEvent.Claim e) {
        if (!JannaGameRules.getBool(e.chest.getLevel(), "janna_universalpokeloot") && e.chest.getPersistentData().contains("universalpokeloot")) {     // Downgrade
            e.chest.getPersistentData().remove("universalpokeloot");
            e.chest.setChestOneTime(true);
            ModFile.LOGGER.warn("PokeLoot> \u00a7cDowngraded \u00a77"+e.chest.getChestType()+": \u00a77@["+e.chest.getBlockPos().getX()+"/"+e.chest.getBlockPos().getY()+"/"+e.chest.getBlockPos().getZ()+"] <-"+e.player.getName().getString());
        } else if (JannaGameRules.getBool(e.chest.getLevel(), "janna_universalpokeloot") && e.chest.getChestMode() && !e.chest.isCustomDrop()) {     // Upgrade
            e.chest.getPersistentData().putBoolean("universalpokeloot", true);
            e.chest.setChestOneTime(false);
            ModFile.LOGGER.warn("PokeLoot> \u00a7aUpgraded \u00a77"+e.chest.getChestType()+": \u00a77@["+e.chest.getBlockPos().getX()+"/"+e.chest.getBlockPos().getY()+"/"+e.chest.getBlockPos().getZ()+"] <-"+e.player.getName().getString());

        }
    }


    @SubscribeEvent
    public void antiDestiny(AttackEvent.Use e) {
        Level world = null;

        // Try to get world from any player participant
        for(PlayerParticipant pp : e.getBattleController().getPlayers()){
            if(pp.getEntity() != null){
                world = pp.getEntity().level();
                break;
            }
        }

        // Fallback: try any participant with entity
        if(world == null){
            for(BattleParticipant pa : e.getBattleController().participants()){
                if(pa.getEntity() != null){
                    world = pa.getEntity().level();
                    break;
                }
            }
        }

        if (world != null && JannaGameRules.getBool(world, "janna_antiboss_cheese")) {
            for(BattleParticipant pa : e.getBattleController().participants()){
                for(PixelmonWrapper wrapper : pa.allPokemon) {
                    // When any Pokemon in the battle is a boss, Destiny Bond and Gravity are
                    // removed from both the attacker and the target. With several bosses the
                    // removal repeats, which has no further effect.
                    if (wrapper.getPixelmonEntity().isPresent() && wrapper.getPixelmonEntity().get().isBossPokemon()) {
                        e.user.removeStatuses(StatusType.DestinyBond, StatusType.Gravity);
                        e.target.removeStatuses(StatusType.DestinyBond, StatusType.Gravity);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void battlerererboss(TurnEndEvent e) {
        ServerPlayer player = null;
        
        // Try to get player from any player participant
        for(PlayerParticipant pp : e.getBattleController().getPlayers()){
            if(pp.player != null){
                player = pp.player;
                break;
            }
        }

        if(player == null) 
            return;

        // Check the rule using the first available player's world
        if (JannaGameRules.getBool(player.level(), "janna_antiboss_cheese")) {
            for(BattleParticipant pa : e.getBattleController().participants()){
                for(PixelmonWrapper wrapper : pa.allPokemon){
                    if (wrapper.getPixelmonEntity().isPresent() && wrapper.getPixelmonEntity().get().isBossPokemon()) {
                        wrapper.removeStatuses(StatusType.Perish, StatusType.PoisonBadly, StatusType.ToxicSpikes, StatusType.SaltCure);
                        // Below 20% health a boss heals a random 13 to 17 percent (nextInt
                        // excludes its upper bound); otherwise it heals a flat 3 percent.
                        int healAmount = wrapper.getHealthPercent() < 20.0f ? ThreadLocalRandom.current().nextInt(13, 18) : 3;
                        wrapper.healByPercent(healAmount);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onWonderBattleAttack(AttackEvent.TypeEffectiveness e) {

        ServerPlayer userPlayer = e.user.getOwnerPlayer() instanceof ServerPlayer sp ? sp : null;

        if (userPlayer != null) {
            if (JannaGameRules.getBool(userPlayer.level(), "janna_eevee_land")) {
                if (e.user.isPokemon(
                        PixelmonSpecies.EEVEE.getValueUnsafe(),
                        PixelmonSpecies.ESPEON.getValueUnsafe(),
                        PixelmonSpecies.UMBREON.getValueUnsafe(),
                        PixelmonSpecies.VAPOREON.getValueUnsafe(),
                        PixelmonSpecies.FLAREON.getValueUnsafe(),
                        PixelmonSpecies.JOLTEON.getValueUnsafe(),
                        PixelmonSpecies.GLACEON.getValueUnsafe(),
                        PixelmonSpecies.LEAFEON.getValueUnsafe(),
                        PixelmonSpecies.SYLVEON.getValueUnsafe()
                )) return; // the Eevee line keeps its normal effectiveness
                // Every other species' moves drop to BARELY effectiveness.
                e.setEffectiveness(Effectiveness.BARELY);
            } else if (JannaGameRules.getBool(userPlayer.level(), "janna_wonderguard_magic")) {
                // Mirrors Wonder Guard: a super-effective hit becomes MAX, and anything neutral or
                // weaker becomes NONE.
                if (e.getEffectiveness() > 1) {
                    e.setEffectiveness(Effectiveness.MAX);
                } else {
                    e.setEffectiveness(Effectiveness.NONE);
                }
            }
        }
    }

    /** Damage buffs **/
    @SubscribeEvent
    public void onBattleDamage(AttackEvent.Damage e) {
        // Scans the participants for the player, a raid boss and a proxy (tera) boss; for each
        // kind, the last match wins. The stages below multiply e.damage in turn, so the flute,
        // training, raid and tera factors can stack on one hit.
        ServerPlayer p = null;
        RaidBossPixelmonParticipant raidBoss = null;
        ProxyBattleParticipant teraBoss = null;

        for(BattleParticipant pa : e.getBattleController().participants()) {
            if (pa instanceof PlayerParticipant pp) p = pp.player;
            if (pa instanceof RaidBossPixelmonParticipant rp) raidBoss = rp;
            if (pa instanceof ProxyBattleParticipant tp) teraBoss = tp;
        }

        if (p == null) return; // not a player battle
        int input = (int) e.damage;
        boolean RaidbuffEnabled = JannaGameRules.getBool(p.level(), "janna_buff_raids");

        // For a player who passes ModFile.isJanna and holds something in the offhand, Draining
        // Kiss from an owned Pokemon deals the target's full max health. The early return skips
        // every buff below.
        if (ModFile.isJanna(p) && e.user.getOwnerPlayer() != null && !p.getOffhandItem().isEmpty()) {
            String moveName = e.getAttack().getMove().getAttackName().toLowerCase();
            if (moveName.equals("draining kiss")) {
                e.damage = e.target.getMaxHealth();
                return;
            }
        }
        boolean isFlutePokemon = (e.target.getEntity() != null && e.target.getEntity().getTags().contains("flutebuff"))
                || (e.user.getEntity() != null && e.user.getEntity().getTags().contains("flutebuff"));
        boolean isTrainingCamp = (e.target.getEntity() != null && e.target.getEntity().getTags().contains("training"))
                || (e.user.getEntity() != null && e.user.getEntity().getTags().contains("training"));

        if (isFlutePokemon) {
            if (e.target.getOwnerPlayer() == null) {
                // Wild flute target: damage is cut to 30% and capped at 36% of max health. With
                // max health 200, a hit of 100 becomes 30, under the cap of 72. An owned target
                // takes 100*1.1+20 = 130 instead.
                e.damage *= 0.30;
                if ((e.damage > e.target.getMaxHealth() * 0.36)) e.damage = (e.target.getMaxHealth() * 0.36);
            } else e.damage = (e.damage * 1.1 + e.target.getMaxHealth() * 0.1);
        }
        if (isTrainingCamp) {
            if (e.target.getOwnerPlayer() == null) {
                // Wild camp target: damage is cut to 40%, and if that is below 22% of max health,
                // 20% of max health is added. With max 200, a hit of 100 becomes 40, which is
                // under 44, so it ends at 80. An owned target takes 50+14 = 64.
                e.damage *= 0.4;
                if ((e.damage < e.target.getMaxHealth() * 0.22)) e.damage += (e.target.getMaxHealth() * 0.2);
            } else e.damage = (e.damage * 0.5 + e.target.getMaxHealth() * 0.07);
        }
        if (raidBoss != null && RaidbuffEnabled && e.user.getOwnerPlayer() != null && !e.target.getDynamaxState().equals(DynamaxState.NONE)) {
            // Estimates a star count from the target's Dynamax level, adding two when the attacker
            // is legendary. Dynamax level 10 gives sqrt(9) = 3 stars and a factor of 0.92-0.33 =
            // 0.59; a legendary attacker makes it 5 stars and 0.37.
            int stars = (int) Math.sqrt(0.8 * e.target.getDynamaxLevel() + 1) + (e.user.isLegendary() ? 2 : 0);
            e.damage *= (0.92 - stars * 0.11);

        }
        // Damage from owned Pokemon against a trainerless target in a proxy-boss battle is scaled
        // to 0.67, or to 0.5 for a legendary attacker.
        if (teraBoss != null && RaidbuffEnabled && e.user.getOwnerPlayer() != null && e.target.getOriginalPokemon().getOriginalTrainer() == null) {
            e.damage *= (e.user.isLegendary() ? 0.5 : 0.67);
        }
    }

    @SubscribeEvent
    public void onBattleEnd(BattleEndEvent event) {
        // Removes flute-buffed or training-tagged wild entities that are still alive once the
        // battle ends, so they do not stay in the world.
        for(BattleParticipant participant : event.getResults().keySet()) {
            if (participant instanceof WildPixelmonParticipant) {
                WildPixelmonParticipant wildPart = (WildPixelmonParticipant) participant;
                if (wildPart.getEntity() instanceof PixelmonEntity) {
                    PixelmonEntity entity = (PixelmonEntity) wildPart.getEntity();
                    if ((entity.getTags().contains("flutebuff") || entity.getTags().contains("training")) && entity.isAlive())
                        entity.kill();
                }
            }
        }
    }

    /** Quadruple EV gain for training camp **/
    @SubscribeEvent
    public void onEVGain(EVGainEvent.Pre e) {
        if (TrainingCamp.isCampPokemon(e.getFaintedPokemon())) {
            // Applying doubleYields twice quadruples the EV yield for a fainted camp Pokemon.
            e.setYield(e.getEvYields().doubleYields().doubleYields());
        }
    }


    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onEXPGain(ExperienceGainEvent e) {
        // Non-battle experience passes through unchanged. Battle experience for a Pokemon without
        // an owner player returns early, leaving the event's amount as it was.
        int EXP = e.getExperience();
        if (e.getType().equals(ExperienceGainType.BATTLE)) {
            if(e.pokemon.getOwnerPlayer() == null) return;
            else{
                int percent = JannaGameRules.getInt(e.pokemon.getOwnerPlayer().level(),"janna_batle_exp_percent");
                // Scales battle experience by the rule's percentage using double division. At 50
                // percent, 300 becomes 150; for a camp Pokemon that then becomes 150*2+700 = 1000.
                EXP = (int) (EXP * (percent/ 100.00));
                if (TrainingCamp.isCampPokemon(e.getFaintedPokemon())) EXP = EXP * 2 + 700;
            }
        }
        e.setExperience(EXP);
    }

    @SubscribeEvent
    public void ballDebug(CaptureEvent.StartCapture e){ModFile.handleBallDebug(e.getPlayer(),e.getPokeBall(),e.getCaptureValues());}


    /** Training Camp Spawner Handler **/
    @SubscribeEvent(priority = EventPriority.LOW)
    public void TrainingCampSpawners(PixelmonSpawnerEvent.Post e) {
        // Only spawner tile entities flagged "isTrainingCamp" in persistent data hand the spawned
        // entity to TrainingCamp.DoTrainingPixelmonSpawn.
        if (e.getSpawner() instanceof PixelmonSpawnerTileEntity) {
            PixelmonSpawnerTileEntity spawnerBE = (PixelmonSpawnerTileEntity) e.getSpawner();
            if (spawnerBE.getPersistentData().getBoolean("isTrainingCamp")) TrainingCamp.DoTrainingPixelmonSpawn(e.getEntity());
        }
    }

    /**
     * Holds the UUIDs of players who have already triggered the Sylveon send-out easter egg. The
     * effect fires once per player for as long as their UUID remains in this static set.
     */
    public static Set<UUID> antispam = new HashSet<UUID>();
    @SubscribeEvent
    public void easteregg(PokemonSendOutEvent.Pre e){
        if(e.getPokemon().getSpecies().is(PixelmonSpecies.SYLVEON) && !antispam.contains((e.getPlayer().getUUID()))){
            antispam.add(e.getPlayer().getUUID());
            EasterEgg.eastereggInitialiser(e);
        }
    }
    @SubscribeEvent
    public void JannaDevSylveon(SetNicknameEvent e){
        if(e.player instanceof ServerPlayer P){
            if(e.pokemon == null) return;
            if(P.level() instanceof ServerLevel level){
                if(e.nickname.equalsIgnoreCase("mira")){
                    e.setCanceled(true);
                    if(ModFile.isJanna(P) && !e.player.getOffhandItem().isEmpty()){
                        // Without a Sylveon in the party, EasterEgg.jannaNickname takes over.
                        // Otherwise, renaming a Sylveon that has a live entity gives it a
                        // pride-coloured nickname, a rainbow fullbright shader and 1.5x scale.
                        if(e.player.getPartyNow().getTeam().stream().noneMatch(p -> p.getSpecies().is(PixelmonSpecies.SYLVEON))){
                            EasterEgg.jannaNickname(e);
                            level.playSound(null, P.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 2.0f, 1f);
                        } else if(e.pokemon.getPixelmonEntity().isPresent() && e.pokemon.getSpecies().is(PixelmonSpecies.SYLVEON)){
                            PixelmonEntity target = e.pokemon.getPixelmonEntity().get();
                            Component pride = PrideFirework.makePrideComponent("Mira's "+e.pokemon.getSpecies().getName()+" the LGBTQIA+");
                            Component fullNickname = Component.empty().append(Component.literal("\u00a76\u26a7 ")).append(pride).append(" \u00a7d\u2665");
                            e.pokemon.setNickname(fullNickname);
                            target.setShaderParameters(ShaderParameters.builder().id(ResourceLocationHelper.pixelmon("rainbow")).full().texture().modelAndShader().fullbright().build());
                            target.setPixelmonScale(1.5f);
                            level.playSound(null, P.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 2.0f, 1f);
                        }
                    }
                }

            }
        }
    }
}
