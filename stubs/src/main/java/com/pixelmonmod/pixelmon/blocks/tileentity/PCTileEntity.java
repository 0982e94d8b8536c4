// Stand-in for Pixelmon's PC block entity: only the type the mod tests for.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PCTileEntity extends BlockEntity {

    public PCTileEntity(Level level, BlockPos pos) {
        super(level, pos);
    }
}
