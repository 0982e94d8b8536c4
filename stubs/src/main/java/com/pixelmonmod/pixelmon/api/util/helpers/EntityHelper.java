// Stand-in for the Pokémon host's EntityHelper: only the persistent data of a player.
package com.pixelmonmod.pixelmon.api.util.helpers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class EntityHelper {
    private EntityHelper() {
    }

    /** The player's persistent data (kept on the player). */
    public static CompoundTag getPersistentData(ServerPlayer player) {
        return player.getPersistentData();
    }
}
