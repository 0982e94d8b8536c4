/*
 * Tests several player-facing features, each on a new Host: a spawner marked as a training camp
 * with the dev stick and the worn gear its battles require, the off-hand debug line at capture
 * start, scoreboards filled on overworld saves with their throttle and update check against a
 * local UpdateServer, and the Sylveon easter egg: its score, send-out hearts, invitation hints and
 * nickname handling. The update URL system property and ScoreboardsHandler.lastSave outlive each
 * server, so the tests reset them.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.*;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.events.PokemonSendOutEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleEndEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.SetNicknameEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.aggression.Aggression;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.api.util.helpers.EntityHelper;
import com.pixelmonmod.pixelmon.battles.api.BattleBuilder;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.WildPixelmonParticipant;
import com.pixelmonmod.pixelmon.blocks.tileentity.PixelmonSpawnerTileEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;

import example.modhost.UpdateServer;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Objective;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CampScoresEasterEggTest {
    /**
     * The system property holding the URL the update check calls; the tests point it at a local
     * UpdateServer and set it back to a fixed local URL afterwards.
     */
    private static final String UPDATE_URL = "pixelmagics.update.url";

    @Test
    void devStickMarksSpawnerAndCampBattlesNeedWornGear(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer dev = host.dev;
        BlockPos pos = new BlockPos(3, 64, 3);
        PixelmonSpawnerTileEntity spawner = new PixelmonSpawnerTileEntity(dev.level(), pos);
        dev.level().setBlockEntity(spawner);
        host.hold(dev, "admin_jannas_dev_stick");
        // Left-clicking the spawner with the dev stick marks it as a camp; the same click later
        // removes the mark.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(dev, pos, InteractionHand.MAIN_HAND));
        assertTrue(Host.told(dev, "Training Camp added!"));

        PixelmonEntity camp = spawner.spawnPokemon(PokemonFactory.create(PixelmonSpecies.PIKACHU));
        Pokemon p = camp.getPokemon();
        // Camp Pokémon cannot be caught, drop nothing and are not added to the Pokédex.
        assertTrue(p.hasFlag("uncatchable") && p.hasFlag("nodrops") && p.hasFlag("undexable"));
        assertEquals(Aggression.PASSIVE, camp.getAggression());
        assertTrue(camp.getTags().contains("training") && p.getPersistentData().contains("training-camp"));
        assertTrue(p.getNickname().getString().contains("Training"));

        Pokemon mine = host.sendOut(dev, PixelmonSpecies.EEVEE, 10);
        PixelmonEntity plain = host.spawn(dev, PokemonFactory.create(PixelmonSpecies.BULBASAUR));
        // A battle against an ordinary wild Pokémon starts and raises no gear message.
        BattleController plainBattle = battle(dev, mine, plain);
        assertNotNull(plainBattle);
        assertFalse(Host.told(dev, "Training Gear"));
        // Without worn gear the camp battle is refused, so start returns null and the player is
        // told.
        assertNull(battle(dev, mine, camp));
        assertTrue(Host.told(dev, "You need Adept's Training Gear!"));

        ItemStack gear = JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("training_gear"));
        // The gear does not stack, and it starts at damage 5 so the change can be measured.
        assertEquals(1, gear.getMaxStackSize());
        gear.setDamageValue(5);
        dev.setItemSlot(EquipmentSlot.CHEST, gear);
        // Starting a camp battle dyes the gear, gives it an attribute modifier of 0.4 and adds one
        // point of wear.
        BattleController campBattle = battle(dev, mine, camp);
        assertNotNull(campBattle);
        assertNotNull(gear.get(DataComponents.DYED_COLOR));
        assertEquals(0.4, gear.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().getFirst().modifier().amount());
        assertEquals(6, gear.getDamageValue());
        // The existing comment's case: after wear is reset to 0, the next battle sets it from the
        // recorded 6 to 7.
        gear.setDamageValue(0); // an anvil repair is undone down to the wear recorded after the last battle
        assertNotNull(battle(dev, mine, camp));
        assertEquals(7, gear.getDamageValue());

        // Both wild participants are reported as defeated, but only the camp Pokémon's entity is
        // removed.
        NeoForge.EVENT_BUS.post(new BattleEndEvent(campBattle, Map.of(
                campBattle.participants().get(1), BattleEndEvent.Result.DEFEAT,
                plainBattle.participants().get(1), BattleEndEvent.Result.DEFEAT)));
        assertFalse(camp.isAlive());
        assertTrue(plain.isAlive());

        host.tick(31);
        // After 31 ticks a second click with the stick removes the camp, and later spawns are no
        // longer tagged as training.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(dev, pos, InteractionHand.MAIN_HAND));
        assertTrue(Host.told(dev, "Training Camp removed!"));
        assertFalse(spawner.spawnPokemon(PokemonFactory.create(PixelmonSpecies.PIKACHU)).getTags().contains("training"));
    }

    @Test
    void captureStartShowsCatchValuesOnlyWithDevStickInOffHand(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer dev = host.dev;
        PokeBallEntity ball = new PokeBallEntity(dev.level(), PokeBallRegistry.GREAT_BALL.getValueUnsafe(), dev);
        CaptureEvent.CaptureValues values = new CaptureEvent.CaptureValues(45, 1.5);
        host.hold(dev, "admin_jannas_dev_stick");
        NeoForge.EVENT_BUS.post(new CaptureEvent.StartCapture(dev, ball, values));
        // The stick only in the main hand gives no debug line.
        assertFalse(Host.told(dev, "Debug>"));

        dev.setItemInHand(InteractionHand.OFF_HAND, dev.getMainHandItem());
        NeoForge.EVENT_BUS.post(new CaptureEvent.StartCapture(dev, ball, values));
        // A copy in the off hand gives the line with the ball name and the values' toString.
        assertTrue(Host.told(dev, "Capture with great_ball: CaptureValues{catchRate=45"));
    }

    @Test
    void overworldSaveFillsScoreboardsAtMostEvery18000Ticks(@TempDir Path world) throws Exception {
        // The local update server answers with version 1.0.0 and records each request it receives.
        try (UpdateServer api = new UpdateServer("1.0.0")) {
            System.setProperty(UPDATE_URL, api.url());
            Host host = newServer(world);
            // With the dev removed, nobody is online for the first save.
            host.server.getPlayerList().remove(host.dev);
            // 18001 ticks passes the 18000-tick throttle, so the save is not skipped for timing.
            host.tick(18001);
            save(host.server.overworld()); // nobody online
            // With nobody online, the save creates no objectives.
            assertNull(host.server.getScoreboard().getObjective("shiny"));

            ServerPlayer ash = host.join("ScoreAsh", 0);
            // Perfect IV counts spread over party, PC and day care: Eevee 6, Pikachu 5 (shiny),
            // Sylveon 4 in the PC, and Mewtwo 0 in day care.
            ash.getPartyNow().add(withIVs(PokemonFactory.create(PixelmonSpecies.EEVEE), 6));
            Pokemon shiny = withIVs(PokemonFactory.create(PixelmonSpecies.PIKACHU), 5);
            shiny.setShiny(true);
            ash.getPartyNow().add(shiny);
            StorageProxy.getPCForPlayerNow(ash).add(withIVs(PokemonFactory.create(PixelmonSpecies.SYLVEON), 4));
            ash.getPartyNow().getDayCare().getBox(0).get().setParentOne(withIVs(PokemonFactory.create(PixelmonSpecies.MEWTWO), 0));

            save(host.server.getLevel(Level.NETHER));
            // A nether save does not fill the scoreboards; only an overworld save does.
            assertNull(host.server.getScoreboard().getObjective("shiny"));

            save(host.server.overworld());
            assertEquals(2, score(host, ash, "dex_progress"));
            // The IV scores are cumulative: at least 4 perfect counts Eevee, Pikachu and Sylveon
            // (3), at least 5 counts two, 6 counts one.
            assertEquals(3, score(host, ash, "ivscore_4"));
            assertEquals(2, score(host, ash, "ivscore_5"));
            assertEquals(1, score(host, ash, "ivscore_6"));
            assertEquals(1, score(host, ash, "shiny"));
            // The day-care Mewtwo counts as a legend, so day-care Pokémon are scanned too.
            assertEquals(1, score(host, ash, "legends"));
            assertNotNull(host.server.getScoreboard().getObjective("eggs"));
            await(() -> !api.requests.isEmpty());
            // The save made exactly one update request.
            assertEquals(1, api.requests.size());

            withIVs(shiny, 6);
            host.tick(100);
            // Only 100 ticks after the last fill, the throttle skips this save, so ivscore_6 stays
            // 1 although Pikachu now has six perfect IVs.
            save(host.server.overworld());
            assertEquals(1, score(host, ash, "ivscore_6"));
        } finally {
            System.setProperty(UPDATE_URL, "http://127.0.0.1:9/");
        }
    }

    @Test
    void updateCheckTellsCreativeAndAdminPlayersOfAnotherVersion(@TempDir Path world) throws Exception {
        Host host = newServer(world);
        ServerPlayer builder = host.join("UpdBuilder", 0);
        builder.setGameMode(GameType.CREATIVE);
        ServerPlayer guest = host.join("UpdGuest", 0);
        try {
            // Four rounds: the installed version, 1.1, an unreachable server, and 1.0.1; the
            // checks at the end show that only 1.0.1 produces a notice.
            for (String version : new String[]{"1.0.0", "1.1", null, "1.0.1"}) {
                try (UpdateServer api = new UpdateServer(version)) {
                    System.setProperty(UPDATE_URL, api.url());
                    if (version == null) {
                        // Closing the server before the save makes the request fail.
                        api.close(); // unreachable
                    }
                    int seen = builder.getMessages().size();
                    // Each round passes the 18000-tick throttle before saving.
                    host.tick(18001);
                    save(host.server.overworld());
                    // Waits for the request unless the server is unreachable; on timeout await
                    // simply returns.
                    await(() -> version == null || api.requests.size() == 1);
                    await(() -> !"1.0.1".equals(version) || builder.getMessages().size() > seen);
                    // Extra time for late messages, so a duplicate notice would be caught by the
                    // count check below.
                    Thread.sleep(300);
                    if (version != null) {
                        // The first recorded request must equal this identifier with the installed
                        // version.
                        assertEquals("PixelMagics-NeoForge/1.0.0", api.requests.getFirst());
                    }
                }
            }
        } finally {
            System.setProperty(UPDATE_URL, "http://127.0.0.1:9/");
        }
        for (ServerPlayer player : List.of(host.dev, builder)) {
            // The operator dev and the creative player each get exactly one notice over all four
            // rounds.
            assertEquals(1, player.getMessages().stream().filter(m -> m.getString().contains("[Update!]")).count());
            assertTrue(Host.told(player, "A New PixelMagics NeoForge Version is available: §6§l1.0.1"));
        }
        // A survival player without operator rights gets none.
        assertFalse(Host.told(guest, "[Update!]"));
    }

    @Test
    void qualifyingSylveonRaisesScoreByThreePerGainElseItDecays(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer luna = host.join("EggLuna", 0);
        Pokemon syl = PokemonFactory.create(PixelmonSpecies.SYLVEON);
        // A special attack EV of 101 and friendship 230 make this Sylveon qualify.
        syl.getEVs().setStat(BattleStatsType.SPECIAL_ATTACK, 101);
        syl.setFriendship(230);
        luna.getPartyNow().add(syl);

        // The first scorer run that changes the score raises it from 0 to 3.
        assertEquals(3, nextScore(host, luna));
        host.tick(1400 * 8); // no experience gained: a qualifying Sylveon holds the score
        assertEquals(3, EasterEgg.PlayerDoEE(luna, null));
        // Gaining 50 experience lets the next run add 3 more.
        syl.setExperience(syl.getExperience() + 50);
        assertEquals(6, nextScore(host, luna));
        // At 229 friendship the Sylveon no longer qualifies, so the score decays by 1 instead.
        syl.setFriendship(229);
        assertEquals(5, nextScore(host, luna));
    }

    @Test
    void sendingOutSylveonShowsHeartsOrGivesTheInvitationOutsideCreative(@TempDir Path world) {
        Host host = new Host(world);
        ServerLevel level = host.dev.serverLevel();
        // Rows per player: a score of 5 shows no hearts, 6 shows one, 100 shows ten and hands over
        // the invitation, and 100 in creative shows nothing.
        int[] scores = {5, 6, 100, 100};
        int[] hearts = {0, 1, 10, 0};
        for (int i = 0; i < scores.length; i++) {
            ServerPlayer player = host.join("SendOut" + i, 0);
            if (i == 3) {
                player.setGameMode(GameType.CREATIVE);
            }
            // The score is written straight into the player's persistent data under the key the
            // easter egg reads.
            EntityHelper.getPersistentData(player).putInt("JannaEasterEggSylveon", scores[i]);
            Pokemon syl = host.sendOut(player, PixelmonSpecies.SYLVEON, 30);
            int before = level.getParticleCount(ParticleTypes.HEART);
            NeoForge.EVENT_BUS.post(new PokemonSendOutEvent.Pre(player, syl));
            assertEquals(hearts[i], level.getParticleCount(ParticleTypes.HEART) - before, "score " + scores[i]);
            assertEquals(i == 2, !syl.getHeldItem().isEmpty());
            // Handing over the invitation sets the score to -1; the other rows keep their scores.
            assertEquals(i == 2 ? -1 : scores[i], EasterEgg.PlayerDoEE(player, null));
        }
    }

    @Test
    void invitationSwungAtSylveonGivesHintsInOrderThenTransforms(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer aria = host.join("EggAria", 0);
        EntityHelper.getPersistentData(aria).putInt("JannaEasterEggSylveon", 100);
        Pokemon syl = host.sendOut(aria, PixelmonSpecies.SYLVEON, 30);
        NeoForge.EVENT_BUS.post(new PokemonSendOutEvent.Pre(aria, syl));
        // The invitation given as the Sylveon's held item is moved to the player's main hand for
        // swinging.
        aria.setItemInHand(InteractionHand.MAIN_HAND, syl.getHeldItem());
        assertTrue(aria.getMainHandItem().getHoverName().getString().contains("Invitation"));
        PixelmonEntity px = syl.getPixelmonEntity().orElseThrow();
        syl.getMoveset().clear();

        BlockPos roof = aria.blockPosition().above(3);
        // A stone block three above the player gives the first hint, about exploring.
        aria.level().setBlock(roof, Blocks.STONE.defaultBlockState(), 3);
        swing(host, aria, px);
        assertTrue(Host.told(aria, "There is more to explore"));
        aria.level().setBlock(roof, Blocks.AIR.defaultBlockState(), 3);
        // Under open sky, a Sylveon with no moves gives the hint about its moves.
        swing(host, aria, px);
        assertTrue(Host.told(aria, "its moves are not that cute yet"));
        // Once Charm is known, the remaining hint is about time and place.
        syl.getMoveset().add(new Attack(AttackRegistry.CHARM));
        swing(host, aria, px);
        assertTrue(Host.told(aria, "right place at the right time"));

        aria.level().setDayTime(4 * 24000 + 18000); // night, moon phase 4
        int told = aria.getMessages().size();
        // Under these conditions the swing transforms the Sylveon: the entity is tagged and given
        // the rainbow shader, and the nickname is set.
        swing(host, aria, px);
        assertTrue(px.getTags().contains("eastereggtriggered"));
        assertEquals("rainbow", px.getShaderParameters().getId().getPath());
        assertEquals("Sylveon", syl.getNickname().getString());
        swing(host, aria, px);
        // Another swing after the trigger sends no further message.
        assertEquals(told, aria.getMessages().size());
    }

    @Test
    void nicknameMiraIsRefusedAndMakesTheAuthorsSylveon(@TempDir Path world) {
        Host host = new Host(world);
        Pokemon guestsEevee = host.sendOut(host.dev, PixelmonSpecies.EEVEE, 20);
        SetNicknameEvent refused = new SetNicknameEvent(host.dev, guestsEevee, "Mira");
        // For an ordinary player this nickname is refused and the Eevee stays an Eevee.
        NeoForge.EVENT_BUS.post(refused);
        assertTrue(refused.isCanceled());
        assertTrue(guestsEevee.getSpecies().is(PixelmonSpecies.EEVEE));

        // This name is the one ModFile.isJanna checks; the party is emptied and a cookie placed in
        // the off hand before the nickname is set.
        ServerPlayer janna = host.join("Janna", 0);
        janna.getPartyNow().getTeam().forEach(janna.getPartyNow()::remove);
        janna.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.COOKIE));
        Pokemon eevee = host.sendOut(janna, PixelmonSpecies.EEVEE, 20);
        NeoForge.EVENT_BUS.post(new SetNicknameEvent(janna, eevee, "mira"));
        // The lowercase nickname turns the Eevee into a shiny Sylveon that knows Disarming Voice,
        // and sets the easter egg score to 91.
        assertTrue(eevee.getSpecies().is(PixelmonSpecies.SYLVEON) && eevee.isShiny());
        assertTrue(eevee.getMoveset().hasAttack(AttackRegistry.DISARMING_VOICE));
        assertEquals(91, EasterEgg.PlayerDoEE(janna, null));

        // Setting the nickname again in capitals gives the longer title and a scale of 1.5.
        NeoForge.EVENT_BUS.post(new SetNicknameEvent(janna, eevee, "MIRA"));
        assertTrue(eevee.getNickname().getString().contains("Mira's Sylveon the LGBTQIA+"));
        assertEquals(1.5f, eevee.getPixelmonEntity().orElseThrow().getPixelmonScale());
    }

    /** The save throttle is a static counter that outlives earlier servers in this JVM. */
    private static Host newServer(Path world) {
        // Without this reset, a fill from an earlier test's server could make the throttle skip
        // the first save.
        ScoreboardsHandler.lastSave = 0;
        return new Host(world);
    }

    private static BattleController battle(ServerPlayer player, Pokemon mine, PixelmonEntity wild) {
        // start returns null when the battle is refused, as in the camp gear check.
        return BattleBuilder.builder().teamOne(new PlayerParticipant(player, List.of(mine)))
                .teamTwo(new WildPixelmonParticipant(wild)).start(player.registryAccess());
    }

    private static Pokemon withIVs(Pokemon pokemon, int perfect) {
        for (int i = 0; i < 6; i++) {
            // The first perfect stats in getEVIVStatValues order get 31 and the rest 0; withIVs(p,
            // 5) leaves only the sixth stat at 0.
            pokemon.getIVs().setStat(BattleStatsType.getEVIVStatValues()[i], i < perfect ? 31 : 0);
        }
        return pokemon;
    }

    private static void save(Level level) {
        // Posting the save event directly runs the save handlers without the world being saved.
        NeoForge.EVENT_BUS.post(new LevelEvent.Save(level));
    }

    private static int score(Host host, ServerPlayer player, String objective) {
        Objective obj = host.server.getScoreboard().getObjective(objective);
        // The player must already have a score in the objective for value() to mean anything.
        return host.server.getScoreboard().getPlayerScoreInfo(player, obj).value();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times 50 ms, about five seconds, and returns without failing on timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** The player's ticks run the scorer every 1400 ticks on a coin flip: waits for the score to move. */
    private static int nextScore(Host host, ServerPlayer player) {
        int before = EasterEgg.PlayerDoEE(player, null);
        // Ticks in blocks of 1400, up to 40 times, until the stored score differs; if it never
        // moves, the old score is returned.
        for (int i = 0; i < 40 && EasterEgg.PlayerDoEE(player, null) == before; i++) {
            host.tick(1400);
        }
        return EasterEgg.PlayerDoEE(player, null);
    }

    private static void swing(Host host, ServerPlayer player, PixelmonEntity target) {
        // Advances 11 ticks before each swing so consecutive swings in a test are separated by
        // server time.
        host.tick(11);
        player.attack(target);
    }
}
