// Stand-in for Pixelmon's PokéLoot chest block entity: its mode and who claimed it.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import com.pixelmonmod.pixelmon.api.events.PokeLootEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;

/**
 * A PokéLoot chest. One-time chest (the default): the first claim uses it up for everyone.
 * Otherwise each player can claim it once. The players who claimed are kept in {@code claimed}.
 */
public class PokeChestTileEntity extends BlockEntity {
    private final List<UUID> claimed = new ArrayList<>();
    private boolean chestOneTime = true;
    private boolean customDrop;

    public PokeChestTileEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    /** Whether this player may claim the chest now. */
    public boolean canClaim(UUID player) {
        return chestOneTime ? claimed.isEmpty() : !claimed.contains(player);
    }

    public void addClaimer(UUID player) {
        if (!claimed.contains(player)) {
            claimed.add(player);
        }
    }

    public void removeClaimer(UUID player) {
        claimed.remove(player);
    }

    public List<UUID> getClaimed() {
        return List.copyOf(claimed);
    }

    /**
     * Host action: the player opens the chest. If the player may claim it, PokeLootEvent.Claim is
     * posted and the player is recorded as a claimer; answers whether the claim happened.
     */
    public boolean claim(ServerPlayer player) {
        if (!canClaim(player.getUUID())) {
            return false;
        }
        NeoForge.EVENT_BUS.post(new PokeLootEvent.Claim(player, this));
        addClaimer(player.getUUID());
        setChanged();
        return true;
    }

    /** True while the chest is one-time (the first claim uses it up). */
    public boolean getChestMode() {
        return chestOneTime;
    }

    public void setChestOneTime(boolean chestOneTime) {
        this.chestOneTime = chestOneTime;
    }

    public boolean isCustomDrop() {
        return customDrop;
    }

    public void setCustomDrop(boolean customDrop) {
        this.customDrop = customDrop;
    }

    /** Always "pokeball": nothing here changes the chest type. */
    public String getChestType() {
        return "pokeball";
    }
}
