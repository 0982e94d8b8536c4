/*
 * Sets up the mod when it loads. It registers the game rules and the Pixelmon listener, and hooks
 * command registration and server start onto the NeoForge bus. On every server start it clears the
 * magic cooldowns, runs ball setup and rebuilds the species pools from Pixelmon's registry: skin
 * palettes, species with a mega form, and legendary or mythical species grouped by type. The
 * remaining static helpers serve other classes: permission checks, a per-player cooldown keyed on
 * the server tick, EV and IV helpers, random ground positions, sky checks and a capture debug
 * line. The public lists and maps are shared mutable state that is cleared and refilled on each
 * server start.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.dialogue.DialogueButton;
import com.pixelmonmod.pixelmon.api.dialogue.DialogueFactory;
import com.pixelmonmod.pixelmon.api.dialogue.event.DialogueInputEvent;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.stats.IVStore;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import nrw.janna.pixelmagics.listener.JannaPixelmonListener;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class of PixelMagics. It registers the game rules, commands and the Pixelmon listener, and
 * fills the species pools once the server has started.
 */
@Mod(ModFile.MODID)
public class ModFile {

    public static final String MODID = "pixelmagics";
    public static final Logger LOGGER = LoggerFactory.getLogger("PixelMagics");

    /**
     * Janna's aura, toggled by /jannaaura.
     */
    public static boolean JannaParticle = false;

    /**
     * Pokémon UUID -> experience last seen by the easter egg scorer.
     */
    public static Map<UUID, Integer> eeexpmap = new HashMap<>();

    /**
     * National Dex numbers of the starters of generations 1 to 9.
     */
    public static final List<Integer> starters = List.of(
            1, 4, 7, 152, 155, 158, 252, 255, 258, 387, 390, 393, 495, 498, 501,
            650, 653, 656, 722, 725, 728, 810, 813, 816, 906, 909, 912);

    /**
     * One entry per distinct palette name of a species form, with the names "none" and "shiny"
     * left out by fillSpeciesPools.
     */
    public record SkinEntry(Species species, String formName, String paletteName) {}

    /**
     * Filled at server start from the species Pixelmon holds.
     */
    public static final List<SkinEntry> validSkins = new ArrayList<>();
    /**
     * Each species with at least one mega form, added once even if it has several.
     */
    public static final List<Species> bosses = new ArrayList<>();
    /**
     * Keyed by the types of the default form only, so a species with two types is listed under
     * both keys.
     */
    public static final Map<Holder<Type>, List<Species>> LEGENDARY_TYPE_MAP = new HashMap<>();

    /**
     * Player UUID -> server tick of the last magic use.
     */
    private static final Map<UUID, Integer> magicCooldowns = new HashMap<>();

    /**
     * Three colours, each sent as its own particle burst by spawnTransAura.
     */
    private static final Vector3f[] TRANS_COLORS = {
            new Vector3f(0.36f, 0.81f, 0.98f), new Vector3f(0.96f, 0.66f, 0.72f), new Vector3f(1.0f, 1.0f, 1.0f)};

    public ModFile(IEventBus modBus, ModContainer container) {
        // Runs during mod construction, before any server exists.
        JannaGameRules.register();
        // The Pixelmon handlers are instance methods, so an instance is registered.
        NeoForge.EVENT_BUS.register(new JannaPixelmonListener());
        // Runs each time the command dispatcher is built, so the commands are added to each new
        // dispatcher.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, e -> {
            JannaCommand.register(e.getDispatcher());
            BallUtil.registerCommand(e.getDispatcher());
        });
        // Runs once per server start; the same JVM can start more than one server, so every static
        // pool and map rebuilt here is cleared first.
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, e -> {
            // The tick counter starts again with every server start.
            magicCooldowns.clear();
            BallUtil.setup();
            fillSpeciesPools();
            JannaCommand.checkBukkitAndLuckPerms();
        });
    }

    /**
     * Fills three pools in one pass over every species: palette skins for each form, mega-capable
     * bosses, and legendaries by type. It clears them first so that a second server start does not
     * add duplicates.
     */
    private static void fillSpeciesPools() {
        validSkins.clear();
        bosses.clear();
        LEGENDARY_TYPE_MAP.clear();
        for (Species species : PixelmonSpecies.getAll()) {
            for (Stats form : species.getForms()) {
                // A LinkedHashSet merges palette names that several gender properties share and
                // keeps the order in which they were first seen; two genders that both list a
                // palette X give one SkinEntry for X.
                Set<String> names = new LinkedHashSet<>();
                form.getGenderProperties().forEach(gender -> {
                    for (var palette : gender.getPalettes()) {
                        names.add(palette.getName());
                    }
                });
                for (String name : names) {
                    if (!name.equals("none") && !name.equals("shiny")) {
                        validSkins.add(new SkinEntry(species, form.getName(), name));
                    }
                }
            }
            // Checked once per species, so a species with two mega forms is still added once.
            if (species.getForms().stream().anyMatch(Stats::isMegaForm)) {
                bosses.add(species);
            }
            // Only the default form's types are used, so a form with other types does not add the
            // species under those types.
            if (species.isLegendary() || species.isMythical()) {
                for (Holder<Type> type : species.getDefaultForm().getTypes()) {
                    LEGENDARY_TYPE_MAP.computeIfAbsent(type, t -> new ArrayList<>()).add(species);
                }
            }
        }
        // The last count is the number of distinct type keys, not the number of species.
        LOGGER.info("PixelMagics pools: " + validSkins.size() + " skins, " + bosses.size() + " bosses, "
                + LEGENDARY_TYPE_MAP.size() + " legendary types");
    }

    public static String getModVersion() {
        return ModList.get().getModContainerById(MODID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
    }

    public static MutableComponent VersionInfo(ServerPlayer player) {
        // The version comes from the mod container, or is "unknown" when the lookup finds nothing.
        MutableComponent message = Component.literal("§e✨ §dPixelMagics §fv" + getModVersion() + " §7by Janna");
        // The Bukkit suffix is added only when JannaCommand.bukkitVersion holds text.
        if (!JannaCommand.bukkitVersion.isEmpty()) {
            message.append(Component.literal(" §7(Bukkit " + JannaCommand.bukkitVersion + ")"));
        }
        return message;
    }

    public static boolean isJanna(ServerPlayer player) {
        // The comparison ignores case, so any profile whose name matches the fixed name in some
        // other casing also passes.
        return player.getGameProfile().getName().equalsIgnoreCase("Janna");
    }

    public static boolean isAdminOrJanna(ServerPlayer player) {
        // Permission level 4 is Minecraft's highest operator level.
        return player.hasPermissions(4) || isJanna(player);
    }

    public static void AnnounceJannaMessage(ServerPlayer player) {
        // Sent to every online player; false sends it to chat and not to the action bar.
        player.server.getPlayerList().broadcastSystemMessage(
                Component.literal("§e✨ §dJanna §fthe creator of §dPixelMagics §fhas joined the server! §e✨"), false);
    }

    /**
     * A few dust particles in the trans flag's colours around the player.
     */
    public static void spawnTransAura(ServerPlayer player) {
        // Each of the three colours gives 2 particles one block above the feet, spread 0.4/0.6/0.4
        // with speed 0, so one call sends 6 particles.
        ServerLevel level = player.serverLevel();
        for (Vector3f color : TRANS_COLORS) {
            level.sendParticles(new DustParticleOptions(color, 1.0f),
                    player.getX(), player.getY() + 1.0, player.getZ(), 2, 0.4, 0.6, 0.4, 0.0);
        }
    }

    /**
     * True while fewer than ticks server ticks have passed since the player's last magic use;
     * otherwise this use is recorded and false is returned.
     */
    public static boolean hasMagicCooldown(ServerPlayer player, int ticks) {
        // Example with ticks 20 and a last use at 100: at tick 115, 15 < 20, so it returns true
        // and keeps 100; at tick 120 it stores 120 and returns false. A refused use never restarts
        // the wait.
        int now = player.server.getTickCount();
        Integer last = magicCooldowns.get(player.getUUID());
        if (last != null && now - last < ticks) {
            return true;
        }
        magicCooldowns.put(player.getUUID(), now);
        return false;
    }

    /**
     * End of a successful coupon use: one item is spent and the hit is cancelled.
     */
    public static void finish(ServerPlayer player, ItemStack stack, AttackEntityEvent event) {
        // Spends one item of the held stack; the caller must have finished the effect before
        // calling this.
        stack.shrink(1);
        // With a null player the chime is sent to all nearby players, including the user, at pitch
        // 1.5.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0f, 1.5f);
        // Cancelling the attack event keeps the hit from damaging the target.
        event.setCanceled(true);
    }

    /**
     * Builds one button per EV/IV stat and sends the dialogue. Nothing changes until a button is
     * clicked, so closing with escape neither spends the item nor touches the EVs.
     */
    public static void openEVMenu(ServerPlayer player, Pokemon pokemon, ItemStack stack) {
        List<DialogueButton> buttons = new ArrayList<>();
        BattleStatsType[] stats = BattleStatsType.getEVIVStatValues();
        for (BattleStatsType chosen : stats) {
            String label = chosen.getLocalizedName();
            buttons.add(DialogueButton.builder()
                    .text("§6" + label)
                    .onClick((DialogueInputEvent action) -> {
                        // All EVs are zeroed before one is set, so the Pokémon ends with 252 in
                        // the chosen stat and 0 elsewhere, 252 in total.
                        for (BattleStatsType stat : stats) {
                            pokemon.getEVs().setStat(stat, 0);
                        }
                        pokemon.getEVs().setStat(chosen, 252);
                        // Shrinks the stack captured when the menu opened, not whatever the player
                        // holds at click time.
                        stack.shrink(1);
                        action.getPlayer().sendSystemMessage(Component.literal("§aEVs maxed in §6" + label + "§a!"));
                        action.setCloseUI(true);
                    })
                    .build());
        }
        DialogueFactory.builder()
                .title("§e§lEV Amplifier")
                .description("§fChoose the stat to max for: §e" + pokemon.getSpecies().getName() + "\n§7All other EVs are reset to 0.")
                .buttons(buttons)
                .setShowInput(false)
                .closeOnEscape()
                .sendTo(player);
    }

    /**
     * x different stats at 31, the others random from 0 to 31.
     */
    public static IVStore createNewIVsX(int x) {
        // The random base can already hold 31 in stats that are not chosen, so the result has at
        // least x perfect IVs, not exactly x; an x of 0 or less leaves the random IVs as they are.
        IVStore ivs = IVStore.createRandomNewIVs();
        List<BattleStatsType> stats = new ArrayList<>(List.of(BattleStatsType.getEVIVStatValues()));
        // Shuffling picks which stats become perfect; the first x after the shuffle are set to 31.
        Collections.shuffle(stats);
        // x is capped at the number of stats, so a large x makes every stat perfect.
        for (int i = 0; i < Math.min(x, stats.size()); i++) {
            ivs.setStat(stats.get(i), 31);
        }
        return ivs;
    }

    public static int countPerfectIVs(Pokemon pokemon) {
        int count = 0;
        for (BattleStatsType stat : BattleStatsType.getEVIVStatValues()) {
            // Only exactly 31 counts; 30 does not.
            if (pokemon.getIVs().getStat(stat) == 31) {
                count++;
            }
        }
        return count;
    }

    /**
     * amount random positions on the disc of that radius around the player, each at the top of
     * its column's terrain and never below the player's feet.
     */
    public static List<BlockPos> getRNGPosInAreaAbove(ServerPlayer player, double radius, int amount) {
        ServerLevel level = player.serverLevel();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int feet = player.blockPosition().getY();
        // A negative amount makes this ArrayList constructor throw IllegalArgumentException.
        List<BlockPos> positions = new ArrayList<>(amount);
        for (int i = 0; i < amount; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The square root spreads points evenly over the disc's area; a plain radius * random
            // would crowd them toward the centre. With radius 10 and a draw of 0.25, the distance
            // is 5.
            double distance = radius * Math.sqrt(random.nextDouble());
            // Flooring instead of truncating keeps negative coordinates in the right block: -0.5
            // becomes -1, not 0.
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
            // The MOTION_BLOCKING heightmap gives the height just above the column's top blocking
            // block; taking the max with the feet keeps spots in pits or caves from lying below
            // the player.
            int y = Math.max(level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), feet);
            positions.add(new BlockPos(x, y, z));
        }
        return positions;
    }

    public static boolean isOpenSky(ServerPlayer player) {
        // Uses the block at the player's feet.
        return isOpenSky(player.level(), player.blockPosition());
    }

    public static boolean isOpenSky(Level level, BlockPos pos) {
        return level.canSeeSky(pos);
    }

    /**
     * Shows the catch values to a player holding the dev stick in the off hand.
     */
    public static void handleBallDebug(ServerPlayer player, PokeBallEntity ball, CaptureEvent.CaptureValues values) {
        // A null player or a player without the dev stick gets nothing; the tests show that the
        // second argument true limits this to a stick held in the off hand.
        if (player == null || !JannaItemRegistry.JDebugStick(player, true)) {
            return;
        }
        // The values appear through their toString, which the tests expect to start with
        // "CaptureValues{catchRate=".
        BallUtil.debugmsg(player, "Capture with " + ball.getBallType().getName() + ": " + values);
    }
}
