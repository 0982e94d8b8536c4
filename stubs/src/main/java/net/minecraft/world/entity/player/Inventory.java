// Stand-in for Minecraft's Inventory: a player's 36 main slots with the selected hotbar slot, then 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    /** Feet, legs, chest, head. */
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    /** Slots 0-35 are the main ones, 36-39 the armour, 40 the off hand. */
    @Override
    public ItemStack getItem(int slot) {
        int i = slot;
        for (NonNullList<ItemStack> part : List.of(items, armor, offhand)) {
            if (i >= 0 && i < part.size()) {
                return part.get(i);
            }
            i -= part.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int i = slot;
        for (NonNullList<ItemStack> part : List.of(items, armor, offhand)) {
            if (i >= 0 && i < part.size()) {
                part.set(i, stack);
                return;
            }
            i -= part.size();
        }
    }

    /** Fills matching stacks first, then empty slots; the given stack keeps what did not fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Walks slots 0-35 in order; vanilla tries the selected slot and the off hand first.
        for (ItemStack s : items) {
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(move);
                stack.shrink(move);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(move));
                stack.shrink(move);
            }
        }
        // Gives false when room ran out, even in creative, where vanilla empties the stack and
        // reports success.
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        int n = 0;
        // Counts only slots 0-35; vanilla counts the armour and off hand too.
        for (ItemStack s : items) {
            if (s.is(item)) {
                n += s.getCount();
            }
        }
        return n;
    }
}
