// Stand-in for Minecraft's PlayerList: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public int getPlayerCount() {
        return players.size();
    }

    /** Adds the player and puts it in its level; posts no event. */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        player.level().addFreshEntity(player);
    }

    /** The player logs out: it leaves the list and its level. */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.disconnect();
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) {
            if (p.getGameProfile().getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.getUUID().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** Every player receives the message (overlay = action bar), and the console prints it. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : new ArrayList<>(players)) {
            p.sendSystemMessage(message, overlay);
        }
    }
}
