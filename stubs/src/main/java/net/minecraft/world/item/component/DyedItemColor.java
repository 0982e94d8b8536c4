// Stand-in for Minecraft's DyedItemColor: the dye colour of leather armour.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb, boolean showInTooltip) {
}
