// Stand-in for Pixelmon's PokéStop block entity: who claimed it.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A PokéStop; a player who claimed it cannot claim again until the claim is removed. */
public class PokeStopTileEntity extends BlockEntity {
    private final Set<UUID> claimers = new LinkedHashSet<>();

    public PokeStopTileEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public boolean canClaim(ServerPlayer player) {
        return !claimers.contains(player.getUUID());
    }

    /** Host action: the player claims the stop; answers whether the claim happened. */
    public boolean claim(ServerPlayer player) {
        if (!canClaim(player)) {
            return false;
        }
        claimers.add(player.getUUID());
        setChanged();
        return true;
    }

    public void removeClaimer(UUID player) {
        claimers.remove(player);
    }
}
