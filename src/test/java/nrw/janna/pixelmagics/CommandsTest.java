/*
 * Drives the /pixelmagics, /giveball and /jannaaura commands through a test Host that starts a
 * server in a temporary world, lets players join and types commands as them. Each test then checks
 * the outcome through dropped item entities, inventory slots, particle counts, and chat or console
 * text. The helpers at the top read those outcomes: drops finds item entities around a player,
 * told searches a player's received messages, and console captures standard output while a task
 * runs. Each test builds its own Host on a fresh @TempDir, but ModFile.JannaParticle is static, so
 * the aura test sets it itself before relying on it.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    /**
     * Item entities inside the player's bounding box grown by one block on every side; the give
     * tests find the given stacks here rather than in the inventory.
     */
    private static List<ItemEntity> drops(ServerPlayer near) {
        return near.level().getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(1));
    }

    /** Whether any message the player received contains the text, colour codes left out. */
    private static boolean told(ServerPlayer player, String text) {
        // Uses anyMatch over every message received so far, so earlier commands in the same test
        // also count; the version test checks the message count when it needs exactly one reply.
        return player.getMessages().stream().anyMatch(m -> m.getString().replaceAll("\u00a7.", "").contains(text));
    }

    /** What System.out (the console) printed while the task ran. */
    private static String console(Runnable task) {
        // The original stream is put back in finally, so a throwing task cannot leave later output
        // going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            task.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    /**
     * Without a target the stack drops at the sender with amount 1 by default; the check shows
     * command keys differ from item names: flute_kanto yields one kantoflute and coupon_ivdice 5
     * yields five iv_reroll.
     */
    @Test
    void giveDropsTheAmountAtEachTargetAndNamesThem(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer alex = host.join("Alex", 0);
        alex.setPos(20, 64, 20);

        host.type(host.dev, "/pixelmagics flute_kanto");
        host.type(host.dev, "/pixelmagics coupon_ivdice 5");
        List<ItemEntity> mine = drops(host.dev);
        assertEquals(2, mine.size());
        assertEquals(Set.of("kantoflute 1", "iv_reroll 5"), mine.stream()
                .map(e -> JannaItemRegistry.getJannaItemName(e.getItem()) + " " + e.getItem().getCount())
                .collect(Collectors.toSet()));

        // Naming a player drops the stack at that player, sets its target UUID to them, and tells
        // the sender the amount and name.
        host.type(host.dev, "/pixelmagics ribbon 3 Alex");
        List<ItemEntity> atAlex = drops(alex);
        assertEquals(1, atAlex.size());
        assertEquals(3, atAlex.getFirst().getItem().getCount());
        assertEquals(alex.getUUID(), atAlex.getFirst().getTarget());
        assertTrue(told(host.dev, "Gave 3x ribbon to Alex"));

        // @a selects both players, so each gets one more stack (2 near the second player, 3 near
        // the sender); the name order in the message is not fixed, so both orders are accepted.
        host.type(host.dev, "/pixelmagics ribbon 2 @a");
        assertEquals(2, drops(alex).size());
        assertEquals(3, drops(host.dev).size());
        assertTrue(told(host.dev, "Gave 2x ribbon to Dev, Alex")
                || told(host.dev, "Gave 2x ribbon to Alex, Dev"));
    }

    @Test
    void giveRefusesBadAmountsTheBareConsoleAndPlayersWithoutPower(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer alex = host.join("Alex", 1);

        // The argument type bounds the amount to 1..9, so 0 and 10 are rejected with Brigadier's
        // integer messages before any item is made.
        host.type(host.dev, "/pixelmagics ribbon 0");
        host.type(host.dev, "/pixelmagics ribbon 10");
        assertTrue(told(host.dev, "Integer must not be less than 1"));
        assertTrue(told(host.dev, "Integer must not be more than 9"));

        // The server's own source has no player, so a bare give is refused while a give with a
        // target works; its feedback goes to standard output, captured here.
        String console = console(() -> {
            host.server.getCommands().performPrefixedCommand(host.server.createCommandSourceStack(), "pixelmagics ribbon");
            host.server.getCommands().performPrefixedCommand(host.server.createCommandSourceStack(), "pixelmagics ribbon 4 Alex");
        });
        assertTrue(console.replaceAll("\u00a7.", "").contains("You must specify a target when using from console!"), console);
        assertTrue(console.replaceAll("\u00a7.", "").contains("Gave 4x ribbon to Alex"), console);

        // The level-1 player lacks both the node for giving to oneself and the separate .other
        // node for giving to someone else, and each refusal names the missing node.
        host.type(alex, "/pixelmagics ribbon");
        host.type(alex, "/pixelmagics ribbon 1 Dev");
        assertTrue(told(alex, "No Magic Power for: pixelmagics.ribbon"));
        assertTrue(told(alex, "No Magic Power for: pixelmagics.ribbon.other"));
        // Only the console's stack for Alex lies in the world.
        assertEquals(1, drops(alex).size());
        assertEquals(4, drops(alex).getFirst().getItem().getCount());
    }

    @Test
    void tabCompletionOfTheFirstWordSuggestsTheRegisteredItems(@TempDir Path world) {
        Host host = new Host(world);
        var dispatcher = host.server.getCommands().getDispatcher();
        var source = host.dev.createCommandSourceStack();

        // Suggestions for an empty first argument must equal the key set of
        // JannaItemRegistry.ITEMS, compared as sorted sets so order does not matter.
        Set<String> all = dispatcher.getCompletionSuggestions(dispatcher.parse("pixelmagics ", source)).join()
                .getList().stream().map(Suggestion::getText).collect(Collectors.toCollection(TreeSet::new));
        assertEquals(new TreeSet<>(JannaItemRegistry.ITEMS.keySet()), all);

        // A partial word narrows the suggestions by prefix to the single matching key.
        Set<String> flutes = dispatcher.getCompletionSuggestions(dispatcher.parse("pixelmagics flute_kan", source)).join()
                .getList().stream().map(Suggestion::getText).collect(Collectors.toSet());
        assertEquals(Set.of("flute_kanto"), flutes);
    }

    @Test
    void giveballGivesEveryRegisteredBallByAnyCase(@TempDir Path world) throws Exception {
        // The ball JSON is written before the Host is built, so the world starts with this
        // datapack and its extra ball named nether_ball.
        Path balls = Files.createDirectories(world.resolve("datapacks/pm/data/pixelmon/pokeballs"));
        Files.writeString(balls.resolve("nether_ball.json"),
                "{\"name\":\"nether_ball\",\"logic\":\"nrw.janna.pixelmagics.ball_logic.NetherBall\"}");
        Host host = new Host(world);

        // PIXELMON_Great_Ball resolves to great_ball regardless of case with the default count 1,
        // and _nether_ball 7 reaches the datapack ball; the stacks land in slots 0 and 1.
        host.type(host.dev, "/giveball PIXELMON_Great_Ball");
        host.type(host.dev, "/giveball _nether_ball 7");
        assertEquals(1, host.dev.getInventory().items.get(0).getCount());
        assertTrue(host.dev.getInventory().items.get(0).is(ballItem("great_ball")));
        assertEquals(7, host.dev.getInventory().items.get(1).getCount());
        assertTrue(host.dev.getInventory().items.get(1).is(ballItem("nether_ball")));
        assertTrue(told(host.dev, "Received 7x _nether_ball"));
    }

    /**
     * Takes the item of a one-count stack of the registered ball, so only item types are compared.
     */
    private static net.minecraft.world.item.Item ballItem(String name) {
        return com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry.get(name).getValueUnsafe()
                .getBallItem(1).getItem();
    }

    @Test
    void giveballRefusesUnknownTypesBadAmountsAndPlainPlayersAndDropsTheOverflow(@TempDir Path world) {
        Host host = new Host(world);
        // None of the three refusals puts anything in the inventory: an unknown name, a count
        // above 64, and the underscore spelling of a built-in ball.
        host.type(host.dev, "/giveball pixelmon_mystery_ball");
        host.type(host.dev, "/giveball pixelmon_poke_ball 65");
        host.type(host.dev, "/giveball _poke_ball");
        assertTrue(told(host.dev, "Ball type 'pixelmon_mystery_ball' not found!"));
        assertTrue(told(host.dev, "Integer must not be more than 64"));
        assertTrue(told(host.dev, "Ball type '_poke_ball' not found!"));
        assertTrue(host.dev.getInventory().items.stream().allMatch(ItemStack::isEmpty));

        // A level-0 survival player is not shown the command at all, so Brigadier reports it as
        // unknown rather than as missing power.
        ServerPlayer alex = host.join("Alex", 0);
        host.type(alex, "/giveball pixelmon_poke_ball");
        assertTrue(told(alex, "Unknown or incomplete command"));

        // After switching to creative, the same level-0 player can use the command, so its
        // requirement admits creative mode.
        alex.setGameMode(GameType.CREATIVE);
        // Slots 1 to 35 hold full cookie stacks and only slot 0 is free: the first 64 balls fill
        // it, and the next 10 fit nowhere and drop as one entity at the player.
        for (int i = 1; i < 36; i++) {
            alex.getInventory().items.set(i, new ItemStack(Items.COOKIE, 64));
        }
        host.type(alex, "/giveball pixelmon_poke_ball 64");
        host.type(alex, "/giveball pixelmon_poke_ball 10");
        assertEquals(64, alex.getInventory().items.get(0).getCount());
        assertEquals(1, drops(alex).size());
        assertEquals(10, drops(alex).getFirst().getItem().getCount());
    }

    @Test
    void barePixelmagicsShowsTheVersionToAnyoneAndIsConsumed(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer alex = host.join("Alex", 0);
        // Bare /pixelmagics needs no power; exactly one message shows nothing else ran, and the
        // version must not be the string unknown.
        host.type(alex, "/pixelmagics");
        assertTrue(told(alex, "PixelMagics v" + ModFile.getModVersion() + " by Janna"));
        assertFalse(ModFile.getModVersion().equals("unknown"));
        assertEquals(1, alex.getMessages().size());
    }

    @Test
    void jannaauraTogglesTheAuthorsAuraEveryFourTicks(@TempDir Path world) {
        Host host = new Host(world);
        // The flag is static and is reset first; the dev player is refused as if the command did
        // not exist, and only the player joined under the author's name can toggle it.
        ModFile.JannaParticle = false;
        ServerPlayer janna = host.join("Janna", 0);

        host.type(host.dev, "/jannaaura");
        assertFalse(ModFile.JannaParticle);
        assertTrue(told(host.dev, "Unknown or incomplete command"));

        host.type(janna, "/jannaaura");
        assertTrue(ModFile.JannaParticle);
        int ticksWithAura = 0;
        // Over eight single ticks, particles appear on exactly two, which matches one burst every
        // four ticks.
        for (int i = 0; i < 8; i++) {
            int before = janna.serverLevel().getParticleCount();
            host.tick(1);
            if (janna.serverLevel().getParticleCount() > before) {
                ticksWithAura++;
            }
        }
        assertEquals(2, ticksWithAura);

        // Toggling off stops particles over eight more ticks, and the author never gets an
        // unknown-command reply.
        host.type(janna, "/jannaaura");
        assertFalse(ModFile.JannaParticle);
        int before = janna.serverLevel().getParticleCount();
        host.tick(8);
        assertEquals(before, janna.serverLevel().getParticleCount());
        assertFalse(told(janna, "Unknown"));
    }

    @Test
    void onlyTheAuthorsJoinIsAnnouncedToEveryone(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer alex = host.join("Alex", 0);
        // An ordinary join is not announced; the author's join is announced to all three players,
        // including the joiner.
        assertFalse(told(host.dev, "has joined the server"));
        assertFalse(told(alex, "has joined the server"));

        ServerPlayer janna = host.join("Janna", 0);
        for (ServerPlayer player : List.of(host.dev, alex, janna)) {
            assertTrue(told(player, "Janna the creator of PixelMagics has joined the server!"), player.getScoreboardName());
        }
    }

    @Test
    void withoutBukkitTheStartFallsBackToOperatorLevel(@TempDir Path world) {
        // System.err is redirected only around Host construction, because the fallback notice is
        // printed during startup.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Host host;
        try {
            host = new Host(world);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Running on a pure Forge/NeoForge environment. Using OP-Level 2"), log.toString());
        // With no Bukkit present, bukkitVersion is left empty and power comes from level: a
        // level-2 player may give to another player, which the level-1 player in the refusal test
        // could not.
        assertEquals("", JannaCommand.bukkitVersion);
        ServerPlayer alex = host.join("Alex", 2);
        host.type(alex, "/pixelmagics ribbon 1 Dev");
        assertEquals(1, drops(host.dev).size());
    }
}
