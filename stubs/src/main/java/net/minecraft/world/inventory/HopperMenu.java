// Stand-in for Minecraft's HopperMenu: five container slots (0..4) followed by the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class HopperMenu extends AbstractContainerMenu {
    private final Container hopper;

    public HopperMenu(int containerId, Inventory inventory, Container container) {
        super(containerId);
        this.hopper = container;
        for (int i = 0; i < 5; i++) {
            addSlot(new Slot(container, i, 44 + i * 18, 20));
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            addSlot(new Slot(inventory, i, 0, 0));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return hopper != null;
    }
}
