/*
 * Builds a lookup of Pixelmon ball item stacks keyed by name, exposes a /giveball command that
 * hands out copies of them, and sends debug chat messages. setup() has to run before the command
 * is useful, because both the suggestion list and give() read the static BALLS map it fills. The
 * command parses a type and an optional amount, and give() resolves the player, copies the stored
 * stack, and puts it in the inventory or drops it. The debugmsg overloads only message a
 * server-side player for whom JannaItemRegistry.JDebugStick returns true.
 */
package nrw.janna.pixelmagics;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BallUtil {
    // Mapping: "pixelmon_netherball" or "_greatball" -> ItemStack
    private static final Map<String, ItemStack> BALLS = new HashMap<>();

    public static void setup() {
        // Clearing first makes repeated calls rebuild the map instead of keeping entries from an
        // earlier registry state.
        BALLS.clear();

        // Skip setup if Pixelmon's poke ball item is not registered
        Item ballItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("pixelmon:poke_ball"));

        // The item registry is a defaulted registry that returns air for an unknown id, so BALLS
        // stays empty and every /giveball lookup fails.
        if (ballItem == Items.AIR) {
            return;
        }

        // Balls whose logic lives outside this package get the "_" prefix
        String internalPath = "com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.";

        // Names are lowercased. A non-empty logic path outside internalPath gets "_" + name, and
        // anything else, including an empty path, gets "pixelmon_" + name. For example,
        // "NetherBall" with logic elsewhere becomes "_netherball". Two balls with the same key
        // leave only the later one.
        PokeBallRegistry.getAll().forEach(ball -> {
            String logicPath = ball.getLogicPath();
            String ballId = ball.getName().toLowerCase();
            // A one-item template; give() copies it and sets the count.
            ItemStack stack = ball.getBallItem(1);

            if (!logicPath.contains(internalPath) && !logicPath.isEmpty()) {
                BALLS.put("_" + ballId, stack);
            } else {
                BALLS.put("pixelmon_" + ballId, stack);
            }
        });
    }

    /**
     * Registers /giveball <type> [amount]. Brigadier rejects amounts outside 1..64, and the
     * shorter form gives 1. A string() argument takes one word or a quoted string, and suggestions
     * read the keys present at suggestion time.
     */
    public static void registerCommand(com.mojang.brigadier.CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(net.minecraft.commands.Commands.literal("giveball")
                // Zugriff: Permission Level 2 (OP) oder Spieler im Creative
                .requires(s -> s.hasPermission(2) || (s.isPlayer() && s.getPlayer().isCreative()))
                .then(net.minecraft.commands.Commands.argument("type", com.mojang.brigadier.arguments.StringArgumentType.string())
                        // Fancy: Autovervollständigung der Ballarten
                        .suggests((ctx, builder) -> net.minecraft.commands.SharedSuggestionProvider.suggest(BALLS.keySet(), builder))
                        .then(net.minecraft.commands.Commands.argument("amount", com.mojang.brigadier.arguments.IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> give(ctx,
                                        com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "type"),
                                        com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, "amount")
                                ))
                        )
                        .executes(ctx -> give(ctx,
                                com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "type"), 1
                        ))
                )
        );
    }

    public static void debugmsg(PokeBallEntity ball, String message) {
        // The instanceof test already excludes null, so only owners that are server players are
        // messaged.
        if (ball.getOwner() != null && ball.getOwner() instanceof ServerPlayer p) {
            if (JannaItemRegistry.JDebugStick(p, true)) {
                p.sendSystemMessage(Component.literal("§dDebug> §7" + message));
            }
        }
    }

    /**
     * Any player that is not a ServerPlayer, such as a client-side instance, is ignored.
     */
    public static void debugmsg(Player player, String message) {
        if (player instanceof ServerPlayer p) {
            if (JannaItemRegistry.JDebugStick(p, true)) {
                p.sendSystemMessage(Component.literal("§dDebug> §7" + message));
            }
        }
    }

    /**
     * Returns 1 as the command result on success and 0 on any failure.
     */
    private static int give(com.mojang.brigadier.context.CommandContext<CommandSourceStack> ctx, String type, int amount) {
        ServerPlayer player;
        try {
            // This fails for sources without a player entity, such as the console.
            player = ctx.getSource().getPlayerOrException();
        } catch (CommandSyntaxException e) {
            ctx.getSource().sendFailure(Component.literal("This command must be run by a player or via 'execute as'!"));
            return 0;
        }

        // The input is lowercased, so "_NetherBall" matches the key "_netherball". The failure
        // message echoes the spelling as typed.
        ItemStack template = BALLS.get(type.toLowerCase());

        if (template == null) {
            ctx.getSource().sendFailure(Component.literal("§cBall type '" + type + "' not found!"));
            return 0;
        }

        // WICHTIG: Kopie machen!
        ItemStack toGive = template.copy();
        // Only the copy is resized; the template in BALLS keeps a count of one.
        toGive.setCount(amount);

        // If the inventory does not accept the stack, it is dropped at the player instead.
        if (!player.getInventory().add(toGive)) {
            player.drop(toGive, false);
        }

        // This is heard only by the receiving player.
        player.playNotifySound(SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.8f, 1.1f);
        // false keeps the feedback from being relayed to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("§bMira's Ball Service §8| §fReceived §e" + amount + "x " + type), false);
        return 1;
    }
}
