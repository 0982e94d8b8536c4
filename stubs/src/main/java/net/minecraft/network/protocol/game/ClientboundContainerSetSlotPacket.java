// Stand-in for Minecraft's ClientboundContainerSetSlotPacket: tells a client one slot's stack.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack item) implements Packet<Object> {
}
