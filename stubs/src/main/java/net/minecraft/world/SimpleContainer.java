// Stand-in for Minecraft's SimpleContainer: a fixed number of slots that tells its listeners of changes.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public void addListener(ContainerListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Keeps the whole count, while vanilla trims a stack above the slot's limit.
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        for (ContainerListener l : new ArrayList<>(listeners)) {
            l.containerChanged(this);
        }
    }
}
