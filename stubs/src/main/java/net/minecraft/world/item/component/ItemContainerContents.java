// Stand-in for Minecraft's ItemContainerContents: stacks stored inside an item.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    /** Copies of the stacks, in slot order. */
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack s : stacks) {
            copies.add(s.copy());
        }
        return new ItemContainerContents(List.copyOf(copies));
    }

    public Iterable<ItemStack> nonEmptyItems() {
        return items.stream().filter(s -> !s.isEmpty()).toList();
    }

    /** Copies of all stored stacks, empty ones included, in slot order. */
    public Stream<ItemStack> stream() {
        return items.stream().map(ItemStack::copy);
    }

    public List<ItemStack> allItems() {
        return items;
    }
}
