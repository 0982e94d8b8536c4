// Stand-in for Minecraft's Item: an item kind with its default components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    final Map<DataComponentType<?>, Object> defaultComponents = new LinkedHashMap<>();

    public Item() {
    }

    /** Sets a component that every new stack of this item starts with. */
    public <T> Item withDefault(DataComponentType<T> type, T value) {
        defaultComponents.put(type, value);
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).toString();
    }
}
