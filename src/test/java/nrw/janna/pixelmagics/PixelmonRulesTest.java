/*
 * Checks the mod's game rules and the event handlers that read them. Before each test a fresh
 * server is booted in its own temporary world. Most tests post Pixelmon events straight onto the
 * NeoForge bus and assert on what the handlers left on the event or on the Pokémon. Rules are
 * changed only through Host.rule, which types /gamerule as Dev, so they land in Dev's level while
 * other levels keep their defaults. The private helpers build Pokémon whose maximum HP is
 * predictable, put Dev's single Pokémon in a fresh battle and return the field a handler may have
 * changed.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.daycare.event.DayCareEvent;
import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.events.EggHatchEvent;
import com.pixelmonmod.pixelmon.api.events.ExperienceGainEvent;
import com.pixelmonmod.pixelmon.api.events.PokemonReceivedEvent;
import com.pixelmonmod.pixelmon.api.events.battles.AttackEvent;
import com.pixelmonmod.pixelmon.api.events.battles.EVGainEvent;
import com.pixelmonmod.pixelmon.api.events.battles.TurnEndEvent;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.ProxyBattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.WildPixelmonParticipant;
import com.pixelmonmod.pixelmon.battles.raids.RaidBossPixelmonParticipant;
import com.pixelmonmod.pixelmon.battles.raids.RaidData;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.enums.DynamaxState;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PixelmonRulesTest {
    /**
     * JUnit gives each test a new directory, so every test boots a new world with the default rule
     * values.
     */
    @TempDir
    Path world;
    Host h;
    ServerPlayer dev;

    /**
     * Runs before every test, so a rule changed in one test never carries into the next.
     */
    @BeforeEach
    void boot() {
        h = new Host(world);
        dev = h.dev;
    }

    @Test
    void gameRulesHaveDefaultsArePerLevelAndTheExpPercentIsClamped() {
        Level over = dev.level(), nether = h.server.getLevel(Level.NETHER);
        // These three rules default to true, and every other boolean rule in the loop defaults to
        // false.
        List<String> on = List.of("janna_universalpokeloot", "janna_buff_raids", "janna_antiboss_cheese");
        for (String name : List.of("janna_universalpokeloot", "janna_holocast_consume_no_cd", "janna_raids_always_3ivs",
                "janna_buff_raids", "janna_antiboss_cheese", "janna_wonderguard_magic", "janna_eevee_land")) {
            assertEquals(on.contains(name), JannaGameRules.getBool(over, name), name);
        }
        // The rule's name is spelled "batle" and must be used exactly as the mod registers it.
        assertEquals(100, JannaGameRules.getInt(over, "janna_batle_exp_percent"));
        h.rule("janna_raids_always_3ivs", true);
        assertTrue(JannaGameRules.getBool(over, "janna_raids_always_3ivs"));
        // A rule typed by Dev lands only in Dev's level, the overworld, so the nether still reads
        // the default false.
        assertFalse(JannaGameRules.getBool(nether, "janna_raids_always_3ivs"));
        // A name that matches no rule reads as false and does not throw.
        assertFalse(JannaGameRules.getBool(over, "janna_unknown"));
        // Each pair is {value typed, value read back}. 0 is raised to 1, 1500 is lowered to 999
        // and 250 is kept, so the stored percent stays within 1..999.
        for (int[] set : new int[][]{{0, 1}, {1500, 999}, {250, 250}}) {
            h.rule("janna_batle_exp_percent", set[0]);
            assertEquals(set[1], JannaGameRules.getInt(over, "janna_batle_exp_percent"));
        }
        // The nether was never touched and still holds the default 100.
        assertEquals(100, JannaGameRules.getInt(nether, "janna_batle_exp_percent"));
    }

    @Test
    void eggHatchCountsOnlyWhereTheObjectiveExists() {
        // With no "eggs" objective the hatch is not counted, and the handler does not create the
        // objective.
        post(new EggHatchEvent.Pre(dev));
        assertNull(dev.getScoreboard().getObjective("eggs"));
        // Once a dummy objective named "eggs" exists, each Pre hatch event adds one, so two
        // hatches give a score of 2.
        Objective eggs = dev.getScoreboard().addObjective("eggs", ObjectiveCriteria.DUMMY, Component.literal("eggs"),
                ObjectiveCriteria.RenderType.INTEGER, false, null);
        post(new EggHatchEvent.Pre(dev));
        post(new EggHatchEvent.Pre(dev));
        assertEquals(2, dev.getScoreboard().getPlayerScoreInfo(dev, eggs).value());
    }

    @Test
    void raidCaptureGetsThreePerfectIvsOnlyWithTheRuleAndARaidCause() {
        Pokemon off = mon(PixelmonSpecies.PIKACHU, 50, 0);
        // Fixed, non-perfect IVs make any change by the handler visible.
        off.getIVs().fillFromArray(new int[]{1, 2, 3, 4, 5, 6});
        // With the rule at its default (off) the IVs stay as they were, but the cause is still
        // tagged from the RaidData tier, which gives "RAID 4" plus the star character.
        post(new CaptureEvent.SuccessfulRaidCapture(dev, off, new RaidData(4)));
        assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(off.getIVs().getArray()));
        assertEquals("RAID 4\u2606", off.getPersistentData().getString("cause"));

        h.rule("janna_raids_always_3ivs", true);
        Pokemon caught = mon(PixelmonSpecies.PIKACHU, 50, 0);
        // An earlier cause is overwritten by the raid tag.
        caught.getPersistentData().putString("cause", "BALL");
        post(new CaptureEvent.SuccessfulRaidCapture(dev, caught, new RaidData(5)));
        // The check is ">= 3" because the remaining IVs are random and may also come out at 31.
        assertTrue(Arrays.stream(caught.getIVs().getArray()).filter(v -> v == 31).count() >= 3);
        assertEquals("RAID 5\u2606", caught.getPersistentData().getString("cause"));
        // A later received event does not replace the raid cause, so a cause is written only once.
        post(new PokemonReceivedEvent(dev, caught, "PokeBall"));
        assertEquals("RAID 5\u2606", caught.getPersistentData().getString("cause"));
    }

    @Test
    void receivedCausesAreTaggedOnceAndDayCareChildrenAreMarked() {
        // Each pair is {receive reason, expected cause}. "Trade" gets no tag, so reading the key
        // gives the empty string.
        for (String[] c : new String[][]{{"PokeBall", "BALL"}, {"Starter", "STARTER"}, {"Command", "COMMAND"}, {"Trade", ""}}) {
            Pokemon p = mon(PixelmonSpecies.EEVEE, 5, 0);
            post(new PokemonReceivedEvent(dev, p, c[0]));
            assertEquals(c[1], p.getPersistentData().getString("cause"), c[0]);
        }
        Pokemon child = mon(PixelmonSpecies.EEVEE, 1, 0);
        post(new DayCareEvent.PostCollect(dev, child));
        // A day-care collect event with a null child must pass without throwing.
        post(new DayCareEvent.PostCollect(dev, null));
        assertEquals("DAYCARE", child.getPersistentData().getString("cause"));
    }

    @Test
    void pokeLootOneTimeChestsBecomeUniversalAndGoBackWithTheRuleOff() {
        ServerPlayer other = h.join("Other", 0);
        PokeChestTileEntity chest = new PokeChestTileEntity(dev.level(), new BlockPos(3, 64, 3));
        PokeChestTileEntity custom = new PokeChestTileEntity(dev.level(), new BlockPos(5, 64, 5));
        // A custom-drop chest stays per-player even while janna_universalpokeloot is on.
        custom.setCustomDrop(true);
        assertTrue(chest.claim(dev) && custom.claim(dev));
        // With the rule on by default, the first claim on a normal chest tags it
        // "universalpokeloot", which lets a second player claim it too.
        assertTrue(chest.getPersistentData().getBoolean("universalpokeloot"));
        assertTrue(chest.claim(other));
        assertFalse(custom.claim(other));

        // From here on the rule is off. A chest tagged earlier loses its tag on the next claim and
        // goes back to one-player mode.
        h.rule("janna_universalpokeloot", false);
        PokeChestTileEntity tagged = new PokeChestTileEntity(dev.level(), new BlockPos(7, 64, 7));
        tagged.getPersistentData().putBoolean("universalpokeloot", true);
        // The chest mode is forced to false first, so that reading getChestMode as true later
        // shows that the claim switched it back.
        tagged.setChestOneTime(false);
        assertTrue(tagged.claim(dev));
        assertTrue(tagged.getChestMode());
        assertFalse(tagged.getPersistentData().contains("universalpokeloot"));
        assertFalse(tagged.claim(other));
        // A chest that was never tagged also stays one-player with the rule off.
        PokeChestTileEntity fresh = new PokeChestTileEntity(dev.level(), new BlockPos(9, 64, 9));
        assertTrue(fresh.claim(dev));
        assertTrue(fresh.getChestMode());
        assertFalse(fresh.getPersistentData().contains("universalpokeloot"));
        assertFalse(fresh.claim(other));
    }

    @Test
    void bossBattlesLoseCheeseStatusesOnEachMoveAndHealAtTurnEnd() {
        Pokemon mine = party(PixelmonSpecies.EEVEE, 50);
        PixelmonEntity boss = h.spawn(dev, mon(PixelmonSpecies.SYLVEON, 100, 0));
        BattleController bc = battle(mine, new WildPixelmonParticipant(boss));
        PixelmonWrapper me = bc.participants().get(0).allPokemon[0], it = bc.participants().get(1).allPokemon[0];
        // Every StatusType is added to both sides. The assertions below count what is left on each
        // side, not what was requested.
        for (PixelmonWrapper w : List.of(me, it)) for (StatusType s : StatusType.values()) w.addStatus(s);
        // Sylveon has no boss tier yet, so the move leaves the player's Pokémon with six statuses.
        post(new AttackEvent.Use(bc, new Attack(AttackRegistry.TACKLE), me, it));
        assertEquals(6, me.getStatuses().size());

        // With a legendary boss tier, each move strips the cheese statuses. The player keeps only
        // the four listed, and the boss loses DestinyBond and Gravity.
        boss.setBossTier(new BossTier("legendary", 10, false));
        post(new AttackEvent.Use(bc, new Attack(AttackRegistry.TACKLE), me, it));
        assertEquals(List.of(StatusType.Perish, StatusType.PoisonBadly, StatusType.ToxicSpikes, StatusType.SaltCure), me.getStatuses());
        assertFalse(it.hasStatus(StatusType.DestinyBond) || it.hasStatus(StatusType.Gravity));

        // A level-100 Sylveon with HP IV and EV at 0 has 300 max HP. At 150 the turn-end heal adds
        // 9, which is 3% of 300, and also clears the boss's statuses.
        it.getOriginalPokemon().setHealth(150);
        post(new TurnEndEvent(bc));
        assertEquals(159, it.getHealth());
        assertTrue(it.getStatuses().isEmpty());
        assertEquals(4, me.getStatuses().size());
        it.getOriginalPokemon().setHealth(30);
        post(new TurnEndEvent(bc));
        // Starting from 30 of 300 HP, the test accepts any result from 69 to 81.
        assertTrue(it.getHealth() >= 69 && it.getHealth() <= 81, "healed " + it.getHealth());

        // With janna_antiboss_cheese off, neither the move nor the turn end removes Gravity or
        // changes the boss's health.
        h.rule("janna_antiboss_cheese", false);
        it.addStatus(StatusType.Gravity);
        int health = it.getHealth();
        post(new AttackEvent.Use(bc, new Attack(AttackRegistry.TACKLE), me, it));
        post(new TurnEndEvent(bc));
        assertTrue(it.hasStatus(StatusType.Gravity));
        assertEquals(health, it.getHealth());
    }

    @Test
    void effectivenessRulesChangeOnlyPlayerAttacks() {
        Pokemon pika = party(PixelmonSpecies.PIKACHU, 20), sylveon = party(PixelmonSpecies.SYLVEON, 20);
        PixelmonEntity wild = h.spawn(dev, mon(PixelmonSpecies.PIKACHU, 20, 0));
        // With no rule on, the handler sets no effectiveness and null is returned.
        assertNull(eff(pika, wild, 2.0, true));
        h.rule("janna_eevee_land", true);
        // With janna_eevee_land on, a Pikachu's 2.0 hit becomes BARELY. Sylveon's hits, and hits
        // aimed at the player, are left unset.
        assertEquals(Effectiveness.BARELY, eff(pika, wild, 2.0, true));
        assertNull(eff(sylveon, wild, 2.0, true));
        assertNull(eff(pika, wild, 2.0, false));
        h.rule("janna_eevee_land", false);
        // Only janna_wonderguard_magic is on here. A 2.0 multiplier becomes MAX, while 1.0 and 0.5
        // become NONE, for Sylveon as well as Pikachu.
        h.rule("janna_wonderguard_magic", true);
        assertEquals(Effectiveness.MAX, eff(pika, wild, 2.0, true));
        assertEquals(Effectiveness.NONE, eff(pika, wild, 1.0, true));
        assertEquals(Effectiveness.NONE, eff(sylveon, wild, 0.5, true));
    }

    @Test
    void damageRulesGiveTheFiguresOfTheComments() {
        // A level-100 Pikachu with HP IV 20 has 200 max HP: 2*35+20 = 90, plus 110 gives 200.
        Pokemon mine200 = mon(PixelmonSpecies.PIKACHU, 100, 20);
        dev.getPartyNow().add(mine200);
        // The "flutebuff" tag cuts player hits (200 to 60, 1000 to only 108) and raises the wild
        // Pokémon's hits on the player from 100 to 130.
        PixelmonEntity wild300 = tagged(mon(PixelmonSpecies.SYLVEON, 100, 0), "flutebuff");
        assertEquals(60, hit(mine200, new WildPixelmonParticipant(wild300), true, 200), 1e-9);
        assertEquals(108, hit(mine200, new WildPixelmonParticipant(wild300), true, 1000), 1e-9);
        assertEquals(130, hit(mine200, new WildPixelmonParticipant(wild300), false, 100), 1e-9);

        // A "training" Eevee at level 42 with HP IV 5 has exactly 100 max HP, which the test
        // asserts before using it.
        PixelmonEntity wild100 = tagged(mon(PixelmonSpecies.EEVEE, 42, 5), "training");
        assertEquals(100, wild100.getPokemon().getMaxHealth());
        // Against the training Pokémon a player hit of 40 drops to 36, and its 100-damage hit on
        // the player drops to 64.
        assertEquals(36, hit(mine200, new WildPixelmonParticipant(wild100), true, 40), 1e-9);
        assertEquals(64, hit(mine200, new WildPixelmonParticipant(wild100), false, 100), 1e-9);

        Pokemon raid = mon(PixelmonSpecies.SYLVEON, 100, 0);
        raid.setDynamaxLevel(10);
        // A raid boss that is not in the DYNAMAX state takes the full 100 damage.
        assertEquals(100, hit(mine200, new RaidBossPixelmonParticipant(raid), true, 100), 1e-9, "not dynamaxed");
        // Once dynamaxed, a 100 hit drops to 59 from Pikachu and 37 from Mewtwo, and to 81 when
        // the dynamax level is 0.
        assertEquals(59, raidHit(mine200, raid, 100), 1e-9);
        Pokemon mewtwo = party(PixelmonSpecies.MEWTWO, 100);
        assertEquals(37, raidHit(mewtwo, raid, 100), 1e-9);
        raid.setDynamaxLevel(0);
        assertEquals(81, raidHit(mine200, raid, 100), 1e-9);

        Pokemon tera = mon(PixelmonSpecies.SYLVEON, 100, 0);
        // A ProxyBattleParticipant boss cuts Pikachu's 100 to 67 and Mewtwo's to 50.
        assertEquals(67, hit(mine200, new ProxyBattleParticipant(tera), true, 100), 1e-9);
        assertEquals(50, hit(mewtwo, new ProxyBattleParticipant(tera), true, 100), 1e-9);
        // With janna_buff_raids off, both the proxy boss and the dynamaxed raid boss take the full
        // 100.
        h.rule("janna_buff_raids", false);
        assertEquals(100, hit(mine200, new ProxyBattleParticipant(tera), true, 100), 1e-9);
        assertEquals(100, raidHit(mine200, raid, 100), 1e-9);
    }

    @Test
    void battleExperienceIsScaledAndCampPokemonGiveMoreExperienceAndEvs() {
        Pokemon mine = party(PixelmonSpecies.EEVEE, 20);
        Pokemon wild = mon(PixelmonSpecies.PIKACHU, 20, 0), camp = mon(PixelmonSpecies.PIKACHU, 20, 0);
        camp.getPersistentData().putBoolean("training-camp", true);
        // At 150 percent, battle experience of 200 becomes 300.
        h.rule("janna_batle_exp_percent", 150);
        assertEquals(300, exp(mine, ExperienceGainType.BATTLE, wild));
        // A "training-camp" Pokémon raises battle experience to 1300. Rare candy experience and a
        // gainer outside Dev's party stay at 200.
        assertEquals(1300, exp(mine, ExperienceGainType.BATTLE, camp));
        assertEquals(200, exp(mine, ExperienceGainType.RARE_CANDY, camp));
        assertEquals(200, exp(mon(PixelmonSpecies.EEVEE, 20, 0), ExperienceGainType.BATTLE, camp), "no owner");

        // Camp Pokémon give four times their EV yields (1, 2, 3 become 4, 8, 12), while a plain
        // wild Pokémon keeps its total of 1+2+3 = 6.
        EVGainEvent.Pre evs = post(new EVGainEvent.Pre(camp, new EVGainEvent.EVYields(0, 1, 0, 2, 0, 3)));
        assertEquals("[0, 4, 0, 8, 0, 12]", Arrays.toString(evs.getEvYields().getValues()));
        evs = post(new EVGainEvent.Pre(wild, new EVGainEvent.EVYields(0, 1, 0, 2, 0, 3)));
        assertEquals(6, evs.getEvYields().getTotal());
    }

    /**
     * Returns the same event object that was posted, so callers can read whatever the handlers
     * wrote into it.
     */
    private static <E extends Event> E post(E event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /**
     * Sets the HP IV, zeroes the HP EVs and sets the level before heal(). Max HP then depends only
     * on species, level and hpIv, and current HP starts at that max.
     */
    private static Pokemon mon(RegistryValue<Species> species, int level, int hpIv) {
        Pokemon p = PokemonFactory.create(species);
        p.getIVs().setStat(BattleStatsType.HP, hpIv);
        p.getEVs().setStat(BattleStatsType.HP, 0);
        p.setLevel(level);
        p.heal();
        return p;
    }

    /**
     * Like mon but also adds the Pokémon to Dev's party, so handlers see Dev as its owner.
     */
    private Pokemon party(RegistryValue<Species> species, int level) {
        Pokemon p = mon(species, level, 0);
        dev.getPartyNow().add(p);
        return p;
    }

    /**
     * Spawns the Pokémon next to Dev and adds the entity tag that the damage handlers look for.
     */
    private PixelmonEntity tagged(Pokemon p, String tag) {
        PixelmonEntity e = h.spawn(dev, p);
        e.addTag(tag);
        return e;
    }

    /**
     * Dev's side is always participant 0 with exactly the given Pokémon, and the other participant
     * is the opponent.
     */
    private BattleController battle(Pokemon mine, BattleParticipant other) {
        return new BattleController(List.of(new PlayerParticipant(dev, List.of(mine))), List.of(other), null, null);
    }

    /**
     * Each call builds a new battle. playerAttacks picks the attacker and target, and the method
     * returns the damage left on the event after the handlers run.
     */
    private double hit(Pokemon mine, BattleParticipant other, boolean playerAttacks, double damage) {
        BattleController bc = battle(mine, other);
        PixelmonWrapper me = bc.participants().get(0).allPokemon[0], it = other.allPokemon[0];
        return post(new AttackEvent.Damage(bc, new Attack(AttackRegistry.TACKLE), playerAttacks ? me : it,
                playerAttacks ? it : me, damage)).damage;
    }

    /**
     * Forces the boss wrapper into DYNAMAX, which the plain hit call never does.
     */
    private double raidHit(Pokemon mine, Pokemon boss, double damage) {
        BattleParticipant raid = new RaidBossPixelmonParticipant(boss);
        raid.allPokemon[0].setDynamaxState(DynamaxState.DYNAMAX);
        return hit(mine, raid, true, damage);
    }

    /**
     * Returns the effectiveness a handler set on the event, or null when none did.
     */
    private Effectiveness eff(Pokemon mine, PixelmonEntity wild, double value, boolean playerAttacks) {
        BattleController bc = battle(mine, new WildPixelmonParticipant(wild));
        PixelmonWrapper me = bc.participants().get(0).allPokemon[0], it = bc.participants().get(1).allPokemon[0];
        return post(new AttackEvent.TypeEffectiveness(bc, new Attack(AttackRegistry.TACKLE), playerAttacks ? me : it,
                playerAttacks ? it : me, value)).getEffectivenessSet();
    }

    /**
     * Always offers a base of 200 experience, so every result in the tests is relative to 200.
     */
    private static int exp(Pokemon gainer, ExperienceGainType type, Pokemon fainted) {
        return post(new ExperienceGainEvent(gainer, 200, type, fainted)).getExperience();
    }
}
