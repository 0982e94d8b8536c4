// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its slots.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private int stateId;
    private int broadcasts;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public int getStateId() {
        return stateId;
    }

    /** Sends the changed slots to the client; here it only counts. */
    public void broadcastChanges() {
        broadcasts++;
        stateId++;
    }

    public int getBroadcastCount() {
        return broadcasts;
    }

    public abstract boolean stillValid(Player player);
}
