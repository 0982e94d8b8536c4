// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;

    /** x and y place the slot on the screen, which is not drawn here. */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    /** Puts the stack in the container slot, as a client click does once mayPlace allows it. */
    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setChanged() {
        container.setChanged();
    }
}
