// Stand-in for Minecraft's BlockEntity: data kept at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final Level level;
    private final BlockPos pos;
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Marks the data as changed for saving; nothing is saved here. */
    public void setChanged() {
    }
}
