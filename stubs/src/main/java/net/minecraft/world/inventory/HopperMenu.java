// Stand-in for Minecraft's HopperMenu: five container slots (0..4) followed by the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class HopperMenu extends AbstractContainerMenu {
    public HopperMenu(int containerId, Inventory inventory, Container container) {
        super(containerId);
        addSlots(container, 5);
        addSlots(inventory, inventory.getContainerSize());
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
