// Stand-in for Minecraft's Blocks: the vanilla blocks tests place.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
}
