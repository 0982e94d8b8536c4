// Stand-in for the Pokémon host's PlayerPartyStorage: a player's six party slots, Pokédex, cosmetics and day care.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import com.pixelmonmod.pixelmon.api.enums.ServerCosmetics;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PlayerPartyStorage {
    public static final int PARTY_SIZE = 6;

    private final UUID playerUUID;
    private String playerName;
    private final Pokemon[] slots = new Pokemon[PARTY_SIZE];
    private final Pokedex pokedex;
    private final Set<ServerCosmetics> cosmetics = new LinkedHashSet<>();
    private final DayCare dayCare = new DayCare();

    public PlayerPartyStorage(UUID playerUUID) {
        this.playerUUID = playerUUID;
        this.pokedex = new Pokedex();
    }

    void setPlayerName(String name) {
        this.playerName = name;
    }

    /** The owner's name, from the online player if the name is not known yet; may be null. */
    public String getPlayerName() {
        if (playerName == null) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(playerUUID);
            if (player != null) {
                playerName = player.getGameProfile().getName();
            }
        }
        return playerName;
    }

    /**
     * Puts the Pokémon into the first empty party slot, or into the player's PC when the party is full. The player
     * becomes its owner and, if it has none, its original trainer; a non-egg is marked caught in the Pokédex.
     */
    public boolean add(Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }
        for (int i = 0; i < PARTY_SIZE; i++) {
            if (slots[i] == null) {
                set(i, pokemon);
                return true;
            }
        }
        claim(pokemon);
        return StorageProxy.getPC(playerUUID).add(pokemon);
    }

    private void claim(Pokemon pokemon) {
        pokemon.setOwnerPlayerUUID(playerUUID);
        if (pokemon.getOriginalTrainerUUID() == null && pokemon.getOriginalTrainer() == null) {
            pokemon.setOriginalTrainer(playerUUID, getPlayerName());
        }
        if (!pokemon.isEgg()) {
            pokedex.setCaught(pokemon);
        }
    }

    public void set(int slot, Pokemon pokemon) {
        if (slot < 0 || slot >= PARTY_SIZE) {
            return;
        }
        slots[slot] = pokemon;
        if (pokemon != null) {
            claim(pokemon);
        }
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < PARTY_SIZE ? slots[slot] : null;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < PARTY_SIZE; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                return true;
            }
        }
        return false;
    }

    /** The party members that are not eggs, in slot order. */
    public List<Pokemon> getTeam() {
        List<Pokemon> team = new ArrayList<>();
        for (Pokemon p : slots) {
            if (p != null && !p.isEgg()) {
                team.add(p);
            }
        }
        return team;
    }

    /** Party members (eggs included) that match. */
    public List<Pokemon> findAll(Predicate<Pokemon> filter) {
        List<Pokemon> out = new ArrayList<>();
        for (Pokemon p : slots) {
            if (p != null && filter.test(p)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The six slots in order; empty slots are null. */
    public Pokemon[] getOriginalParty() {
        return slots.clone();
    }

    public Pokedex getPokedex() {
        return pokedex;
    }

    public Set<ServerCosmetics> getServerCosmetics() {
        return Collections.unmodifiableSet(cosmetics);
    }

    public void grantServerCosmetics(ServerCosmetics cosmetic) {
        if (cosmetic != null) {
            cosmetics.add(cosmetic);
        }
    }

    public DayCare getDayCare() {
        return dayCare;
    }
}
