// Stand-in for Minecraft's EntitySelector: a parsed player target (@s, @a, @p, @r or a player name).
package net.minecraft.commands.arguments.selector;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class EntitySelector {
    private final String playerName;
    private final char selector;

    /** @param selector one of s, a, p, r; or 0 when a player name is given */
    public EntitySelector(String playerName, char selector) {
        this.playerName = playerName;
        this.selector = selector;
    }

    /** The online players the selector stands for (possibly none). */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> online = new ArrayList<>(source.getServer().getPlayerList().getPlayers());
        List<ServerPlayer> found = new ArrayList<>();
        switch (selector) {
            case 0 -> {
                ServerPlayer named = source.getServer().getPlayerList().getPlayerByName(playerName);
                if (named != null) {
                    found.add(named);
                }
            }
            case 's' -> {
                if (source.getEntity() instanceof ServerPlayer self) {
                    found.add(self);
                }
            }
            case 'a' -> found.addAll(online);
            case 'p' -> {
                if (source.getEntity() instanceof ServerPlayer self) {
                    found.add(self);
                } else if (!online.isEmpty()) {
                    found.add(online.getFirst());
                }
            }
            case 'r' -> {
                if (!online.isEmpty()) {
                    found.add(online.get(new java.util.Random().nextInt(online.size())));
                }
            }
            default -> {
            }
        }
        return found;
    }

    @Override
    public String toString() {
        return selector == 0 ? playerName : "@" + selector;
    }
}
