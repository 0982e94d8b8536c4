/*
 * Tests the mod's custom Poké Ball logics on a test server Host. A ball datapack is generated once
 * per class by an operator typing the generator command, and every test then starts a fresh Host
 * on the same world folder, which already holds the pack. The helpers expect, bonus and after look
 * a ball up by name and call its logic's getCatchBonus or doAfterEffect directly, with the dev
 * player as the thrower. The tests cover the generator's operator and distance checks, command
 * completion and giving, catch bonuses by species, region, place, health and battle turn, and the
 * effects a ball has after a catch.
 */
package nrw.janna.pixelmagics;

import static com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.enums.ServerCosmetics;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.pokemon.*;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.*;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.battles.api.BattleBuilder;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.*;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class BallLogicsTest {
    /**
     * The exact text the generator tests type as a chat command.
     */
    static final String GEN = "/pixelmagics -generateballdatapack";
    /**
     * The bonus the tests expect for a ball's favoured target; some rows also use multiples such
     * as 4 * B or 2 * B + 1.
     */
    static final double B = 3.0018;
    @TempDir static Path world;
    static Host gen;
    static ServerPlayer near;
    /**
     * Replaced before every test by restart.
     */
    Host h;

    /** The pack is generated once, by the operator Dev with a second operator 30 blocks away. */
    @BeforeAll
    static void generate() throws InterruptedException {
        gen = new Host(world);
        // Permission level 4 makes this player an operator, and the generator's messages reach
        // this player too.
        near = gen.join("Near", 4);
        // Placed 30 blocks along x; the later test puts an operator at 41 blocks and gets a
        // refusal, so 30 is within the allowed distance.
        near.setPos(30, gen.dev.getY(), 0);
        gen.type(gen.dev, GEN);
        // Generation runs on another thread, so this polls up to 300 times 100 ms for the closing
        // message; if the message never comes, the loop ends quietly and the later assertions
        // fail.
        for (int i = 0; i < 300 && !seen(near, "SHUTTING DOWN"); i++) Thread.sleep(100);
    }

    /** Read while the generator's thread may still add messages. */
    static boolean seen(ServerPlayer p, String text) {
        // Copying the messages with toArray before streaming avoids iterating a list that another
        // thread may be changing; null entries in the copy are skipped.
        return Arrays.stream(p.getMessages().toArray()).anyMatch(m -> m != null && ((Component) m).getString().contains(text));
    }

    @BeforeEach
    void restart() {
        // A new server on the same world folder, so each test starts from fresh game state with
        // the pack on disk.
        h = new Host(world);
    }

    @Test
    void typedGenerationWritesOneBallFilePerLogicClassOnce() throws Exception {
        Path pack = world.resolve("datapacks/PixelMagicsExampleBalls");
        assertTrue(Files.exists(pack.resolve("pack.mcmeta")));
        try (var files = Files.list(pack.resolve("data/pixelmon/pokeballs"))) {
            // One JSON file per ball logic class; a count other than 52 means a logic was added,
            // lost or written twice.
            assertEquals(52, files.count());
        }
        assertTrue(Files.readString(pack.resolve("data/pixelmon/pokeballs/_example_waifuball.json"))
                .contains("\"logic\": \"nrw.janna.pixelmagics.ball_logic.WaifuBall\""));
        // The second operator is shown each file name and the final count as they are written.
        assertTrue(seen(near, "_example_netherball.json") && seen(near, "§f52 §aballs"));
        // A second run on a world that already has the pack is refused, which checks that
        // generation happens only once.
        gen.type(gen.dev, GEN);
        assertTrue(Host.told(gen.dev, "Already Exist"));
    }

    @Test
    void nonOperatorOrFarOperatorAbortsAndLowerLevelsGetNothing(@TempDir Path other) {
        // Uses its own world folder, so failed attempts cannot affect the shared pack.
        Host o = new Host(other);
        ServerPlayer guest = o.join("Guest", 2);
        // With a level-2 player online, even the operator's attempt is refused.
        o.type(o.dev, GEN);
        assertTrue(Host.told(o.dev, "Non-administrative personnel"));
        o.type(guest, GEN);
        // A non-operator who types the command gets no system reply at all.
        assertFalse(Host.told(guest, "[System]"));
        guest.setPermissionLevel(4);
        // Now an operator, but 41 blocks away, past the 30 blocks that passed in generate.
        guest.setPos(41, o.dev.getY(), 0);
        o.type(o.dev, GEN);
        assertTrue(Host.told(o.dev, "Administrative cohesion failed") && Host.told(guest, "halted"));
        // None of the refused runs created a datapacks folder.
        assertFalse(Files.exists(other.resolve("datapacks")));
    }

    @Test
    void restartListsAndGivesTheBalls() {
        var d = h.server.getCommands().getDispatcher();
        // Tab-completion for giveball lists the generated names with a leading underscore next to
        // Pixelmon's own balls.
        List<String> listed = d.getCompletionSuggestions(d.parse("giveball ", h.dev.createCommandSourceStack()))
                .join().getList().stream().map(s -> s.getText()).toList();
        assertTrue(listed.containsAll(List.of("_nether_ball", "_strike_ball", "_legendgreat_ball", "pixelmon_poke_ball")));
        h.type(h.dev, "/giveball _nether_ball 3");
        // Counts by the ball's item, so three items given by the command are found in the dev's
        // inventory.
        assertEquals(3, h.dev.getInventory().countItem(ball("nether_ball").getItem()));
    }

    @Test
    void regionBallsFavourTheirDexRange() {
        String[] region = {"kanto", "johto", "hoenn", "sinnoh", "unova", "kalos", "alola", "galar", "paldea"};
        List<RegistryValue<Species>> first = List.of(MEW, CHIKORITA, TREECKO, TURTWIG, SNIVY, CHESPIN, ROWLET, GROOKEY, SPRIGATITO, ZARUDE);
        for (int i = 0; i < region.length; i++) {
            // Each region ball gives B for its own entry in first and 1 for the next region's
            // entry. For example, johto_ball with Chikorita gives B and with Treecko gives 1.
            expect(region[i] + "_ball", first.get(i), B, region[i] + "_ball", first.get(i + 1), 1);
        }
        expect("paldea_ball", PECHARUNT, B);
    }

    @Test
    void speciesBallsFavourWhatTheyAreMeantFor() {
        // Each Pokémon is changed in one way so that one ball's target case can be checked against
        // a plain Pikachu.
        Pokemon rainbowless = mon(BULBASAUR), shiny = mon(PIKACHU), maxed = mon(PIKACHU), nick = mon(PIKACHU), form = mon(MEOWTH), palette = mon(PIKACHU);
        shiny.setShiny(true);
        maxed.setDynamaxLevel(1);
        nick.setNickname("?");
        form.setForm("galarian");
        palette.setPalette("strike");
        // Rows of ball, Pokémon or species, and expected bonus; the opposite cases are not always
        // 1, for example 0.5 for raid_ball on a plain Pikachu and 0.1 for egg_ball on Mewtwo.
        expect("legend_ball", MEWTWO, B, "legend_ball", MEW, B, "legend_ball", PIKACHU, 1,
                "legendgreat_ball", MEW, B, "legendgreat_ball", PIKACHU, 1.5,
                "legendultra_ball", MEWTWO, B, "legendultra_ball", MEW, 2,
                "nonlegend_ball", PIKACHU, B, "nonlegend_ball", MEW, 1,
                "nonlegendgreat_ball", PIKACHU, B, "nonlegendgreat_ball", MEWTWO, 1.5,
                "nonlegendultra_ball", PIKACHU, B, "nonlegendultra_ball", MEW, 2,
                "mars_ball", gender(Gender.MALE), B, "mars_ball", gender(Gender.FEMALE), 1,
                "venus_ball", gender(Gender.FEMALE), B, "venus_ball", gender(Gender.MALE), 1,
                "starter_ball", QUAXLY, B, "starter_ball", PIKACHU, 1,
                "lucky_ball", MEWTWO, 27, "lucky_ball", PIKACHU, B,
                "egg_ball", MEWTWO, 0.1, "egg_ball", DITTO, B,
                "eevee_ball", SYLVEON, 4 * B, "eevee_ball", PIKACHU, B,
                "type_ball", SYLVEON, 3, "type_ball", PIKACHU, 0.7,
                "spec_ball", PIDGEOT, 3, "spec_ball", PIKACHU, 1,
                "raid_ball", maxed, B, "raid_ball", PIKACHU, 0.5,
                "shiny_ball", shiny, B, "shiny_ball", PIKACHU, 0.5,
                "silph_ball", nick, B, "silph_ball", PIKACHU, 0.5,
                "pride_ball", PIKACHU, 255, "pride_ball", rainbowless, B,
                "strike_ball", palette, 2 * B + 1, "strike_ball", PIKACHU, B,
                "galarian_ball", form, 2 * B + 1, "galarian_ball", MEOWTH, B);
        // Marking Pikachu as caught in the dev's Pokédex drops new_ball to 1 for it, while
        // uncaught Bulbasaur keeps B.
        h.dev.getPokedexNow().setCaught(PIKACHU.getValueUnsafe());
        expect("new_ball", PIKACHU, 1, "new_ball", BULBASAUR, B);
    }

    @Test
    void specOneBallReturnsItselfOnAWrongSpeciesExceptInCreative() {
        // A wrong species gets bonus 0 and a chat message naming the one species the ball accepts.
        expect("specone_ball", PIDGEOT, 3, "specone_ball", PIKACHU, 0);
        assertTrue(Host.told(h.dev, "can only catch Pidgeot"));
        h.dev.setGameMode(GameType.CREATIVE);
        // In creative the wrong species still gets 0, but the ball is not handed back; the single
        // ball counted next comes from the survival throw above.
        expect("specone_ball", PIKACHU, 0);
        assertEquals(1, h.dev.getInventory().countItem(ball("specone_ball").getItem()));
    }

    @Test
    void placeBallsReadTheDimensionAndHeight() {
        for (String dim : List.of("nether", "end")) {
            Level there = h.server.getLevel(dim.equals("end") ? Level.END : Level.NETHER);
            // Thrown in the matching dimension, each place ball gives B; in the overworld it falls
            // to 0.5.
            assertEquals(B, bonus(dim + "_ball", mon(PIKACHU), there, PokeBallMode.EMPTY));
            expect(dim + "_ball", PIKACHU, 0.5);
        }
        // A Pokémon with no entity gives 0; a spawned one at y 109.9 gives 1 and at y 110 gives B,
        // so the threshold lies exactly at 110.
        expect("sky_ball", PIKACHU, 0, "sky_ball", at(109.9), 1, "sky_ball", at(110), B);
        Pokemon fated = at(64);
        double fate = bonus("fate_ball", fated);
        // fate_ball is a gamble: it either gives 255, or gives 0 and leaves the target with 0
        // health.
        assertTrue(fate == 255 || fate == 0 && fated.getHealth() == 0, "" + fate);
        expect("fate_ball", PIKACHU, 0);
    }

    @Test
    void healthAndBattleBallsReadLevelHealthAndTurn() {
        Pokemon weak = mon(PIKACHU), strong = mon(PIKACHU), hurt = mon(PIKACHU);
        weak.setLevel(20);
        // Integer arithmetic, so the health is 15 percent of the maximum rounded down.
        weak.setHealth(weak.getMaxHealth() * 15 / 100);
        strong.setLevel(49);
        hurt.setLevel(60);
        hurt.setHealth(hurt.getMaxHealth() * 40 / 100);
        // hurt (level 60, 40 percent health) suits balance_ball, and strong (level 49) suits
        // power_ball but not balance_ball; weak (level 20) gets 1 from power_ball.
        expect("balance_ball", hurt, B, "balance_ball", strong, 1, "power_ball", strong, B,
                "power_ball", weak, 1, "timerplus_ball", NIHILEGO, 0.1, "timerplus_ball", weak, 1);
        // Battle mode with no running battle gives no quest bonus.
        assertEquals(1, bonus("quest_ball", weak, h.dev.level(), PokeBallMode.BATTLE));
        PixelmonEntity wild = h.spawn(h.dev, weak);
        BattleController bc = BattleBuilder.builder().teamOne(new PlayerParticipant(h.dev, List.of(strong)))
                .teamTwo(new WildPixelmonParticipant(wild)).start(null);
        try {
            // In the running battle the quest bonus needs BATTLE mode; the same Pokémon thrown in
            // EMPTY mode just below gets 1.
            assertEquals(B, bonus("quest_ball", weak, h.dev.level(), PokeBallMode.BATTLE));
            expect("quest_ball", weak, 1, "timerplus_ball", weak, 1);
            // At turn 2 the timer bonus rises from 1 to 3.
            bc.setBattleTurn(2);
            expect("timerplus_ball", weak, 3);
        } finally {
            // Ending the battle in finally keeps a failed assertion from leaving it registered.
            BattleRegistry.endBattle(bc);
        }
    }

    @Test
    void afterEffectsChangeTheCaughtPokemon() {
        Pokemon p = gender(Gender.MALE), genderless = mon(DITTO), pika = mon(PIKACHU), meowth = mon(MEOWTH), bulba = mon(BULBASAUR);
        p.setNickname("?");
        // All IVs start at 0, so exactly one perfect IV after iv_ball shows the ball's own work.
        for (BattleStatsType s : BattleStatsType.getEVIVStatValues()) p.getIVs().setStat(s, 0);
        // One Pokémon goes through seven balls in turn; the checks after this see every effect
        // together.
        for (String b : List.of("shiny_ball", "silph_ball", "gender_ball", "ev_ball", "iv_ball", "nature_ball", "mark_ball")) after(b, p);
        assertTrue(p.isShiny() && p.getNickname() == null && p.getGender() == Gender.FEMALE);
        // The EVs total exactly 252 after ev_ball.
        assertEquals(252, Arrays.stream(BattleStatsType.getEVIVStatValues()).mapToInt(s -> p.getEVs().getStat(s)).sum());
        assertEquals(1, ModFile.countPerfectIVs(p));
        assertEquals(Nature.BASHFUL, p.getNature());
        assertEquals(1, p.getRibbons().size());
        after("gender_ball", genderless);
        after("strike_ball", pika);
        after("strike_ball", bulba);
        // pride_ball on Bulbasaur leaves its palette at none but still adds the ribbon checked
        // below.
        after("pride_ball", bulba);
        after("galarian_ball", meowth);
        assertTrue(genderless.getGender() == Gender.NONE && pika.isPalette("strike") && bulba.isPalette("none") && meowth.getForm().getName().equals("galarian"));
        after("pride_ball", pika);
        assertTrue(pika.isPalette("rainbow") && pika.getRibbons().size() == 1 && bulba.getRibbons().size() == 1);
        after("egg_ball", bulba);
        // egg_ball turns the Pokémon into a level 1 egg with one egg cycle left.
        assertTrue(bulba.isEgg() && bulba.getPokemonLevel() == 1 && bulba.getEggCycles() == 1);
        after("eevee_ball", mon(EEVEE));
        after("eevee_ball", mon(ESPEON));
        var got = h.dev.getPartyNow().getServerCosmetics();
        // Espeon unlocks its scarf cosmetic for the thrower, while Eevee does not unlock an Eevee
        // scarf.
        assertTrue(got.contains(ServerCosmetics.ESPEON_SCARF) && !got.contains(ServerCosmetics.EEVEE_SCARF));
        Set<Gender> rolled = new HashSet<>();
        // 200 rolls from a male start are expected to produce all three genders.
        for (int i = 0; i < 200; i++) {
            Pokemon g = gender(Gender.MALE);
            after("genderplus_ball", g);
            rolled.add(g.getGender());
        }
        assertEquals(Set.of(Gender.MALE, Gender.FEMALE, Gender.NONE), rolled);
        Pokemon legend = mon(MEWTWO), ditto = mon(PIKACHU);
        ditto.setLevel(30);
        ditto.setShiny(true);
        // The transformation is random, so the loop tries up to 400 times until the Pikachu
        // becomes dex 132; Mewtwo is thrown each time as well and must stay dex 150.
        for (int i = 0; i < 400 && ditto.getDex() != 132; i++) {
            after("ditto_ball", ditto);
            after("ditto_ball", legend);
        }
        // Level and shininess survive the change.
        assertTrue(ditto.getDex() == 132 && ditto.getPokemonLevel() == 30 && ditto.isShiny() && legend.getDex() == 150);
    }

    @Test
    void afterEffectsReachTheThrowerAndOthers() {
        // Two extra players at 10 and 100 blocks along x test the reach of the area effects.
        ServerPlayer close = h.join("Close", 0), far = h.join("Far", 0);
        close.setPos(10, h.dev.getY(), 0);
        far.setPos(100, h.dev.getY(), 0);
        Pokemon p = mon(PIKACHU);
        h.dev.getPartyNow().add(p);
        int team = h.dev.getPartyNow().getTeam().size();
        for (String b : List.of("chain_ball", "clone_ball", "party_ball", "partyareal_ball", "photo_ball", "boss_ball")) after(b, p);
        // One tick lets effects that wait a tick complete before the checks.
        h.tick(1);
        // chain_ball puts one ball back in the thrower's inventory.
        assertEquals(1, h.dev.getInventory().countItem(ball("chain_ball").getItem()));
        assertEquals(team + 1, h.dev.getPartyNow().getTeam().size());
        // The copy added to the dev's team has "???" as its original trainer.
        assertEquals("???", h.dev.getPartyNow().getTeam().getLast().getOriginalTrainer());
        // The nearby player gets two Pokémon; the player 100 blocks away gets one whose original
        // trainer marks it as a party ball gift from the dev.
        assertEquals(2, close.getPartyNow().getTeam().size());
        assertEquals(1, far.getPartyNow().getTeam().size());
        assertEquals("PartyBall:Dev", far.getPartyNow().getTeam().get(0).getOriginalTrainer());
        assertEquals("Dev's Pikachu", h.dev.level().getEntitiesOfClass(ItemEntity.class, h.dev.getBoundingBox().inflate(3))
                .get(0).getItem().getHoverName().getString().substring(2));
        // boss_ball leaves at least one boss Pokémon entity in the world.
        assertTrue(h.dev.level().getEntities().stream().anyMatch(e -> e instanceof PixelmonEntity pe && pe.isBossPokemon()));
    }

    @Test
    void debugLineReachesAThrowerWithTheDevStickInTheOffHand() {
        expect("kanto_ball", PIKACHU, B);
        h.dev.setItemInHand(InteractionHand.OFF_HAND, JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("admin_jannas_dev_stick")));
        // Without the stick in the off hand, the same throw produces no debug line.
        assertFalse(Host.told(h.dev, "Debug>"));
        expect("kanto_ball", PIKACHU, B);
        // With the stick in the off hand, the throw's debug line includes the target's dex number.
        assertTrue(Host.told(h.dev, "Debug> §7Dex: 25"));
        PokeBall kanto = ball("kanto_ball");
        // Posting StartCapture on the bus checks the listener path, whose message matches
        // ModFile.handleBallDebug's format.
        NeoForge.EVENT_BUS.post(new CaptureEvent.StartCapture(h.dev, new PokeBallEntity(h.dev.level(), kanto, h.dev), new CaptureEvent.CaptureValues(190, B)));
        assertTrue(Host.told(h.dev, "Capture with kanto_ball"));
    }

    private static PokeBall ball(String name) {
        // An unknown ball name fails here at once rather than in a later assertion.
        return PokeBallRegistry.getPokeBall(name).orElseThrow();
    }

    private static Pokemon mon(RegistryValue<Species> species) {
        return PokemonFactory.create(species.getValueUnsafe());
    }

    private static Pokemon gender(Gender gender) {
        Pokemon p = mon(PIKACHU);
        p.setGender(gender);
        return p;
    }

    private Pokemon at(double y) {
        Pokemon p = mon(PIKACHU);
        // The entity is spawned for the dev and then moved to the given height, so the returned
        // Pokémon has a placed entity.
        h.spawn(h.dev, p).setPos(0, y, 0);
        return p;
    }

    /** Rows of ball name, Pokémon (or species) and the catch bonus expected, thrown by Dev outside battle. */
    @SuppressWarnings("unchecked")
    private void expect(Object... rows) {
        // Rows are read in steps of three, so an argument count that is not a multiple of three
        // ends in an index error.
        for (int i = 0; i < rows.length; i += 3) {
            // A ready Pokémon is used as given; otherwise a new one is built from the species
            // value.
            Pokemon p = rows[i + 1] instanceof Pokemon given ? given : mon((RegistryValue<Species>) rows[i + 1]);
            // The tolerance of 1e-6 absorbs floating-point error, and the failure message names
            // the ball and the Pokémon.
            assertEquals(((Number) rows[i + 2]).doubleValue(), bonus((String) rows[i], p), 1e-6, rows[i] + " " + p);
        }
    }

    private double bonus(String name, Pokemon p) {
        return bonus(name, p, h.dev.level(), PokeBallMode.EMPTY);
    }

    private double bonus(String name, Pokemon p, Level level, PokeBallMode mode) {
        PokeBall b = ball(name);
        // Each call builds a new ball entity thrown by the dev in the given level.
        return b.getLogic().getCatchBonus(b, new PokeBallEntity(level, b, h.dev), h.dev, p, mode);
    }

    private void after(String name, Pokemon p) {
        PokeBall b = ball(name);
        // The after effect runs on the given Pokémon directly, with the dev as the ball's thrower.
        b.getLogic().doAfterEffect(b, new PokeBallEntity(h.dev.level(), b, h.dev), p);
    }
}
