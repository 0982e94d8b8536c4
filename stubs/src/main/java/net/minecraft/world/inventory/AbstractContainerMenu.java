// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its slots.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private int stateId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /** One slot for each of the container's first count slots, in order. */
    protected void addSlots(Container container, int count) {
        for (int i = 0; i < count; i++) {
            slots.add(new Slot(container, i, 0, 0));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public int getStateId() {
        return stateId;
    }

    /** Sends the changed slots to the client; here only the state id moves on. */
    public void broadcastChanges() {
        stateId++;
    }

    public abstract boolean stillValid(Player player);
}
