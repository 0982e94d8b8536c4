// Stand-in for Minecraft's Commands: the server's command dispatcher (with vanilla /stopsound) and running typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;

import java.util.Collection;
import java.util.List;

public class Commands {
    /** The sound categories /stopsound accepts ("*" means every one). */
    private static final List<String> SOUND_SOURCES = List.of(
            "*", "master", "music", "record", "weather", "block", "hostile", "neutral", "player", "ambient", "voice");

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        registerStopSound();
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
}
