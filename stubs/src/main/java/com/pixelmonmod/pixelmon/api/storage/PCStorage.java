// Stand-in for the Pokémon host's PC storage of a player: numbered slots, null when empty.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PCStorage {
    public static final int BOXES = 30;
    public static final int BOX_SIZE = 30;

    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[BOXES * BOX_SIZE];

    public PCStorage(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    /** Every slot in order; empty slots are null. */
    public Pokemon[] getAll() {
        return slots.clone();
    }

    /** Puts the Pokémon in the first empty slot and makes the player its owner; false when the PC is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                set(i, pokemon);
                return true;
            }
        }
        return false;
    }

    public void set(int slot, Pokemon pokemon) {
        if (slot < 0 || slot >= slots.length) {
            return;
        }
        slots[slot] = pokemon;
        if (pokemon != null) {
            pokemon.setOwnerPlayerUUID(playerUUID);
        }
    }
}
