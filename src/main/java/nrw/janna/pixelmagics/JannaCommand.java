/*
 * Registers the /pixelmagics command, which drops registered items at the feet of one or more
 * players. The command word, an optional amount of 1 to 9 and an optional player selector all end
 * in handleAction. There the permission node is derived, then one item entity per target is
 * spawned and the sender gets a summary. Permissions pass for operator level 2 and otherwise are
 * asked of a Bukkit player object through reflection. checkBukkitAndLuckPerms only fills
 * bukkitVersion and logs what it finds.
 */
package nrw.janna.pixelmagics;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class JannaCommand {
    /**
     * VERSION REGISTRY -> Bukkit server version, if Bukkit is present
     */
    public static String bukkitVersion = "";

    /**
     * Syntax is pixelmagics <command> [amount] [target]; a target can only be given after an
     * amount, and an omitted amount means 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var root = Commands.literal("pixelmagics");

        // Command + [TAB]
        // Suggestions only for the primitive command field (Items)
        root.then(Commands.argument("command", StringArgumentType.word())
                .suggests((ctx, builder) ->
                        SharedSuggestionProvider.suggest(JannaItemRegistry.ITEMS.keySet(), builder)
                )

                // Command -> Self
                .executes(ctx -> {
                    ServerPlayer self = ctx.getSource().getPlayer();
                    // Without a target the sender itself receives the items, so a console sender
                    // is refused here.
                    if (self == null) {
                        ctx.getSource().sendFailure(
                                Component.literal("§cYou must specify a target when using from console! [pixelmagics command amount target]")
                        );
                        return 0;
                    }
                    return handleAction(ctx, 1, Collections.singleton(self));
                })

                // Command + amount [TAB 1-9] -> Self
                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 9))
                        .executes(ctx -> {
                            ServerPlayer self = ctx.getSource().getPlayer();
                            if (self == null) {
                                ctx.getSource().sendFailure(
                                        Component.literal("§cYou must specify a target when using from console! [pixelmagics command amount target]")
                                );
                                return 0;
                            }
                            return handleAction(ctx, IntegerArgumentType.getInteger(ctx, "amount"), Collections.singleton(self));
                        })

                        // Command + [amount] + [TAB] Selector, Name            // Multi Target Support
                        .then(Commands.argument("target", EntityArgument.players())
                                .executes(ctx -> handleAction(
                                        ctx,
                                        IntegerArgumentType.getInteger(ctx, "amount"),
                                        EntityArgument.getPlayers(ctx, "target")
                                ))
                        )
                )
        );

        dispatcher.register(root);
    }

    /**
     * Returns 1 on success and 0 on any refusal, as Brigadier command results.
     */
    private static int handleAction(CommandContext<CommandSourceStack> ctx, int amount, Collection<ServerPlayer> targets) {
        CommandSourceStack source = ctx.getSource();
        String action = StringArgumentType.getString(ctx, "command");

        ServerPlayer sender = null;
        try {
            sender = source.getPlayer(); // Sender can be null if console
        } catch (Exception ignored) {
        }

        boolean targetingOthers = false;
        for (ServerPlayer target : targets) {
            // A console sender, or any target other than the sender, marks the call as targeting
            // others.
            if (sender == null || !target.getUUID().equals(sender.getUUID())) {
                targetingOthers = true;
                break;
            }
        }

        String baseNode = "pixelmagics." + action;
        // For example, giving the item "wand" to another player needs pixelmagics.wand.other,
        // while giving it to oneself needs pixelmagics.wand.
        String finalNode = targetingOthers ? baseNode + ".other" : baseNode;

        // The permission is checked before the item lookup, so an unknown word without permission
        // reports the missing node rather than the unknown command.
        if (!checkPerm(source, finalNode)) {
            source.sendFailure(Component.literal("§e✨ §4:( §cNo Magic Power for: §4" + finalNode));
            return 0;
        }

        JannaItemRegistry.JannaItem itemData = JannaItemRegistry.ITEMS.get(action);
        if (itemData != null) {

            StringBuilder targetNames = new StringBuilder();

            for (ServerPlayer target : targets) {

                // A fresh stack per target, since each stack becomes owned by its own item entity.
                ItemStack stack = JannaItemRegistry.createJannaItemStack(itemData);

                // Amount of Janna's Item
                stack.setCount(amount);

                ItemEntity itemEntity = new ItemEntity(
                        target.level(),
                        target.getX(), target.getY(), target.getZ(),
                        stack
                );

                // No pickup delay plus a target UUID lets the recipient grab the drop at once.
                itemEntity.setNoPickUpDelay();
                itemEntity.setTarget(target.getUUID());

                target.level().addFreshEntity(itemEntity);

                // Target List
                if (targetNames.length() > 0) targetNames.append("§7, §d");
                targetNames.append(target.getName().getString());

                // Sound -> Target
                playTargetSound(target, SoundEvents.WITCH_CELEBRATE);
            }

            // Target List
            String finalTargetList = targetNames.toString();
            // Caps the name list at 128 characters: the first 125 plus "...".
            if (finalTargetList.length() > 128) {
                finalTargetList = finalTargetList.substring(0, 125) + "...";
            }

            // Confirmation Message with List
            String displayList = finalTargetList;
            // The true flag also reports the give to other operators, as vanilla admin commands
            // do.
            source.sendSuccess(() -> Component.literal("§e✨ §fGave §b" + amount + "x " + action + " §fto §7" + displayList), true);
            return 1;
        }

        source.sendFailure(Component.literal("§cUnknown or incomplete command..."));
        return 0;
    }

    /**
     * noti sound
     */
    private static void playTargetSound(Entity target, SoundEvent sound) {
        // Playing with a null player makes the sound audible to everyone nearby, the target
        // included.
        if (target.level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null,
                    target.getX(), target.getY(), target.getZ(),
                    sound, SoundSource.MASTER, 0.6f, 1.4f);
        }
    }

    /**
     * Check for Bukkit/LuckPerms
     */
    public static void checkBukkitAndLuckPerms() {
        try {
            // Try Bukkit Class
            Class<?> bukkitClass = Class.forName("org.bukkit.Bukkit");

            // Read server version
            Object server = bukkitClass.getMethod("getServer").invoke(null);
            // getVersion is called reflectively on the server object, so this also works without
            // Bukkit at compile time.
            String rawVersion = (String) server.getClass().getMethod("getVersion").invoke(server);

            // Reset Version from : 1.21.11-SNAPSHOT -> 1.21.11
            if (rawVersion != null && rawVersion.contains("-SNAPSHOT")) {
                // Keeps only the text before the first -SNAPSHOT.
                bukkitVersion = rawVersion.split("-SNAPSHOT")[0];
            } else {
                bukkitVersion = rawVersion;
            }

            // Check for LuckPerms
            Object pluginManager = bukkitClass.getMethod("getPluginManager").invoke(null);
            Object luckPerms = pluginManager.getClass().getMethod("getPlugin", String.class).invoke(pluginManager, "LuckPerms");

            if (luckPerms != null) {
                // Only logs; checkPerm does its own Bukkit check on every call and does not read
                // these results.
                ModFile.LOGGER.info("-> LuckPerms found! PixelMagics Commands Registered! -> [pixelmagics.commandname]");
            } else {
                ModFile.LOGGER.info("-> Bukkit detected, but LuckPerms not found. Falling back to OP-Level check.");
            }
        } catch (ClassNotFoundException e) {
            // pure forge -> ignore and set default
            ModFile.LOGGER.info("-> Running on a pure Forge/NeoForge environment. Using OP-Level 2 for permissions.");
        } catch (Exception e) {
            // Any reflection failure other than a missing Bukkit class ends up here and leaves
            // bukkitVersion as it was.
            ModFile.LOGGER.error("Unexpected error while checking for LuckPerms: " + e.getMessage());
        }
    }

    /**
     * Checks if the executor has permission for a custom node.
     * Checks OP Level 2 first, then Bukkit permissions (e.g. LuckPerms) if available.
     */
    private static boolean checkPerm(CommandSourceStack source, String node) {
        // Operators at level 2 or above pass every node without consulting Bukkit.
        if (source.hasPermission(2)) {
            return true;
        }

        // if vanilla was no success and source isnt a player, return false (like console)
        ServerPlayer player = source.getPlayer();
        if (player == null) return false;

        try {
            Class.forName("org.bukkit.Bukkit");

            // getBukkitEntity is looked up reflectively on the player's runtime class, which only
            // has it on a Bukkit-hybrid server; elsewhere this throws and the catch below denies.
            Object bukkitPlayer = player.getClass().getMethod("getBukkitEntity").invoke(player);

            if (bukkitPlayer == null) return false;

            // Check via Bukkit API (LuckPerms-Integration)
            return (Boolean) bukkitPlayer.getClass().getMethod("hasPermission", String.class).invoke(bukkitPlayer, node);

        } catch (ClassNotFoundException e) {
            // no Bukkit present
            return false;
        } catch (Exception e) {
            // Any other reflection error is printed and counts as no permission.
            e.printStackTrace();
            return false;
        }
    }


}
