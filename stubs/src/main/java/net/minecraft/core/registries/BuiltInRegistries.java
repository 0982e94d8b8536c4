// Stand-in for Minecraft's BuiltInRegistries: only the item registry.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(ResourceLocation.withDefaultNamespace("air"));

    static {
        // Loads the vanilla items, which register themselves.
        Items.bootstrap();
    }
}
