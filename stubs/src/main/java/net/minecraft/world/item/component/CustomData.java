// Stand-in for Minecraft's CustomData: a stack's custom CompoundTag component.
package net.minecraft.world.item.component;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    /** Replaces the whole component: a copy of the tag. */
    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    /** Merges: the consumer edits a copy of the stack's existing custom data, which is then stored. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> change) {
        CompoundTag t = stack.getOrDefault(type, EMPTY).copyTag();
        change.accept(t);
        stack.set(type, t.isEmpty() ? null : new CustomData(t));
    }

    /** The stored tag itself, to be read only. */
    public CompoundTag getUnsafe() {
        return tag;
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    public boolean contains(String key) {
        return tag.contains(key);
    }

    public boolean isEmpty() {
        return tag.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomData c && c.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
