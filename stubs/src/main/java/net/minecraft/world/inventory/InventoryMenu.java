// Stand-in for Minecraft's InventoryMenu: the player's own inventory screen (container id 0).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlots(inventory, inventory.getContainerSize());
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
