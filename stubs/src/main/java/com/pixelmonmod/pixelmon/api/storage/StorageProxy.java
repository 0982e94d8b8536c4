// Stand-in for the Pokémon host's StorageProxy: one party and one PC per player UUID, kept in memory.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public final class StorageProxy {
    private static final Map<UUID, PlayerPartyStorage> PARTIES = new HashMap<>();
    private static final Map<UUID, PCStorage> PCS = new HashMap<>();

    private StorageProxy() {
    }

    private static synchronized PlayerPartyStorage party(UUID uuid) {
        return PARTIES.computeIfAbsent(uuid, PlayerPartyStorage::new);
    }

    static synchronized PCStorage getPC(UUID uuid) {
        return PCS.computeIfAbsent(uuid, PCStorage::new);
    }

    public static CompletableFuture<PlayerPartyStorage> getParty(UUID uuid) {
        return CompletableFuture.completedFuture(party(uuid));
    }

    public static CompletableFuture<PlayerPartyStorage> getParty(ServerPlayer player) {
        return CompletableFuture.completedFuture(getPartyNow(player));
    }

    /** The player's party (made on first use and kept). */
    public static PlayerPartyStorage getPartyNow(ServerPlayer player) {
        PlayerPartyStorage party = party(player.getUUID());
        party.setPlayerName(player.getGameProfile().getName());
        return party;
    }

    /** A new server (world) starts with no stored parties or PCs. */
    public static synchronized void clear() {
        PARTIES.clear();
        PCS.clear();
    }

    public static CompletableFuture<PCStorage> getPCForPlayer(ServerPlayer player) {
        return CompletableFuture.completedFuture(getPC(player.getUUID()));
    }

    public static PCStorage getPCForPlayerNow(ServerPlayer player) {
        return getPC(player.getUUID());
    }
}
