// Stand-in for Pixelmon's mail item: only the type the mod tests for.
package com.pixelmonmod.pixelmon.items.heldItems;

import net.minecraft.world.item.Item;

public class MailItem extends Item {

    public MailItem() {
        super();
    }
}
