// Stand-in for the Pokémon host's SpriteItemHelper: a photo item of a Pokémon.
package com.pixelmonmod.pixelmon.api.util.helpers;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SpriteItemHelper {
    private static final ResourceLocation PHOTO = ResourceLocation.fromNamespaceAndPath("pixelmon", "photo");

    private SpriteItemHelper() {
    }

    /** One pixelmon:photo item named after the Pokémon (the item is registered on first use). */
    public static ItemStack getPhoto(Pokemon pokemon) {
        Item item = BuiltInRegistries.ITEM.get(PHOTO);
        if (item == null || item == Items.AIR) {
            item = BuiltInRegistries.ITEM.register(PHOTO, new Item());
        }
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.ITEM_NAME, Component.literal("Photo of " + pokemon.getDisplayName().getString()));
        return stack;
    }
}
