// Stand-in for Minecraft's Commands: the server's command dispatcher (with vanilla /stopsound, /gamerule and /save-all) and running typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import java.util.Collection;
import java.util.List;

public class Commands {
    /** The sound categories /stopsound accepts ("*" means every one). */
    private static final List<String> SOUND_SOURCES = List.of(
            "*", "master", "music", "record", "weather", "block", "hostile", "neutral", "player", "ambient", "voice");

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        registerStopSound();
        registerGameRule();
        registerSaveAll();
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs one typed command line (a leading '/' is dropped). CommandEvent is posted first and a cancelled
     * command is not run. Syntax errors are told to the source (the message, then the input up to the error
     * followed by "<--[HERE]"); other errors as "An unexpected error occurred trying to execute that command".
     * Answers the command's result, or 0 when it did not run.
     */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<CommandSourceStack> parse = dispatcher.parse(line, source);
        try {
            if (NeoForge.EVENT_BUS.post(new CommandEvent(parse)).isCanceled()) {
                return 0;
            }
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                StringBuilder context = new StringBuilder();
                if (cursor > CommandSyntaxException.CONTEXT_AMOUNT) {
                    context.append("...");
                }
                context.append(e.getInput(), Math.max(0, cursor - CommandSyntaxException.CONTEXT_AMOUNT), cursor);
                context.append(e.getInput().substring(cursor));
                context.append("<--[HERE]");
                source.sendFailure(Component.literal(context.toString()));
            }
            return 0;
        } catch (RuntimeException e) {
            System.err.println("Command exception: /" + line);
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }

    /** Vanilla /stopsound <targets> [source] [sound] (permission level 2). */
    private void registerStopSound() {
        RequiredArgumentBuilder<CommandSourceStack, EntitySelector> targets = argument("targets", EntityArgument.players())
                .executes(ctx -> stopSound(ctx.getSource(), EntityArgument.getPlayers(ctx, "targets"), null, null));
        for (String category : SOUND_SOURCES) {
            targets.then(literal(category)
                    .executes(ctx -> stopSound(ctx.getSource(), EntityArgument.getPlayers(ctx, "targets"), category, null))
                    .then(argument("sound", ResourceLocationArgument.id())
                            .executes(ctx -> stopSound(ctx.getSource(), EntityArgument.getPlayers(ctx, "targets"), category,
                                    ResourceLocationArgument.getId(ctx, "sound")))));
        }
        dispatcher.register(literal("stopsound").requires(s -> s.hasPermission(2)).then(targets));
    }

    private static int stopSound(CommandSourceStack source, Collection<ServerPlayer> targets, String category,
                                 ResourceLocation sound) {
        for (ServerPlayer target : targets) {
            // The category is not passed on here, while vanilla sends each player a stop-sound
            // packet carrying both the sound and the category.
            target.stopSound(sound);
        }
        boolean anyCategory = category == null || category.equals("*");
        String text;
        if (sound != null) {
            text = anyCategory ? "Stopped sound '" + sound + "'" : "Stopped sound '" + sound + "' on source '" + category + "'";
        } else {
            text = anyCategory ? "Stopped all sounds" : "Stopped source '" + category + "'";
        }
        source.sendSuccess(() -> Component.literal(text), true);
        return targets.size();
    }

    /** Vanilla /gamerule <rule> [value] (permission level 2) over the registered rules of the source's level. */
    private void registerGameRule() {
        // Both the rule name and its value are read as plain words, where vanilla gives each rule
        // its own node with a boolean or integer argument type.
        dispatcher.register(literal("gamerule").requires(s -> s.hasPermission(2))
                .then(argument("rule", StringArgumentType.word())
                        .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"), null))
                        .then(argument("value", StringArgumentType.word())
                                .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"),
                                        StringArgumentType.getString(ctx, "value"))))));
    }

    /** Tells the rule's value, or sets it: true/false for a boolean rule, an integer for an integer rule. */
    private static int gameRule(CommandSourceStack source, String name, String value) throws CommandSyntaxException {
        GameRules.Key<?> key = GameRules.getKeys().get(name);
        if (key == null) {
            throw error("Unknown game rule: " + name);
        }
        GameRules.Value<?> rule = source.getLevel().getGameRules().getRule(key);
        if (value == null) {
            source.sendSuccess(() -> Component.literal("Gamerule " + name + " is currently set to: " + rule), false);
            // Answers 1 here and after a set below, where vanilla answers the rule's command
            // result: 1 or 0 for a boolean rule, the value itself for an integer rule.
            return 1;
        }
        if (rule instanceof GameRules.BooleanValue bool) {
            if (!value.equals("true") && !value.equals("false")) {
                throw error("Invalid boolean, expected 'true' or 'false' but found '" + value + "'");
            }
            bool.set(Boolean.parseBoolean(value), source.getServer());
        } else {
            try {
                ((GameRules.IntegerValue) rule).set(Integer.parseInt(value), source.getServer());
            } catch (NumberFormatException e) {
                throw error("Invalid integer '" + value + "'");
            }
        }
        source.sendSuccess(() -> Component.literal("Gamerule " + name + " is now set to: " + rule), true);
        return 1;
    }

    /** Vanilla /save-all (permission level 4): posts LevelEvent.Save for each level, as the save pass does. */
    private void registerSaveAll() {
        dispatcher.register(literal("save-all").requires(s -> s.hasPermission(4)).executes(ctx -> {
            // Only the save event is posted and nothing is written to disk, unlike vanilla, which
            // saves every level and the player data before answering.
            for (ServerLevel level : ctx.getSource().getServer().getAllLevels()) {
                NeoForge.EVENT_BUS.post(new LevelEvent.Save(level));
            }
            ctx.getSource().sendSuccess(() -> Component.literal("Saved the game"), true);
            return 1;
        }));
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
    }
}
