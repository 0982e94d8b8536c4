// Stand-in for Minecraft's Block: a block kind with its one default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState defaultState;

    public Block(String id) {
        this.id = id;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
