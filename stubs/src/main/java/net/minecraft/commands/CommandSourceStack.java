// Stand-in for Minecraft's CommandSourceStack: who runs a command (server console or a player) and with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this(server, player, permissionLevel, false);
    }

    private CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, boolean silent) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The player's level, or the overworld for the console. */
    public ServerLevel getLevel() {
        if (player != null && player.level() instanceof ServerLevel level) {
            return level;
        }
        return server.overworld();
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public boolean isPlayer() {
        return player != null;
    }

    /** The player running the command, or null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return player;
    }

    /** The entity running the command, or null for the console. */
    public Entity getEntity() {
        return player;
    }

    /** The same source, whose success and failure messages are dropped. */
    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, player, permissionLevel, true);
    }

    /** Tells the source (player chat, or the console) unless output is suppressed. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (!silent) {
            tell(message.get());
        }
    }

    /** Tells the source about an error unless output is suppressed. */
    public void sendFailure(Component message) {
        if (!silent) {
            tell(message);
        }
    }

    public void sendSystemMessage(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else if (server != null) {
            server.sendSystemMessage(message);
        }
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        if (server != null) {
            for (ServerPlayer online : server.getPlayerList().getPlayers()) {
                names.add(online.getGameProfile().getName());
            }
        }
        return names;
    }
}
