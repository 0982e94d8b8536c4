// Stand-in for Pixelmon's PokéLoot events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class PokeLootEvent {

    /** Posted when a player claims a PokéLoot chest (see PokeChestTileEntity.claim). */
    public static class Claim extends Event {
        public final ServerPlayer player;
        public final PokeChestTileEntity chest;

        public Claim(ServerPlayer player, PokeChestTileEntity chest) {
            this.player = player;
            this.chest = chest;
        }
    }
}
