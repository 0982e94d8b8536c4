// Stand-in for NeoForge's PlayerInteractEvent: a player interacts at a position; holds the left-click-on-block event.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The player's level. */
    public Level getLevel() {
        return getEntity().level();
    }

    /** A player left-clicks (starts breaking) a block; cancelling prevents it. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public LeftClickBlock(Player player, BlockPos pos, InteractionHand hand) {
            super(player, hand, pos);
        }
    }
}
