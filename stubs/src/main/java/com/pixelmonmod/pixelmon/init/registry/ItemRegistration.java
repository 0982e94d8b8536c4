// Stand-in for Pixelmon's item registration: only the item ids the mod names.
package com.pixelmonmod.pixelmon.init.registry;

import com.pixelmonmod.pixelmon.items.heldItems.MailItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemRegistration {

    private static final String[] ITEMS = {"card_key_orange", "discount_coupon", "fairy_feather", "fairy_wand",
            "fashion_case", "holo_caster", "member_card", "moon_flute", "poke_flute", "pokeblock_case", "rainbow_flower",
            "sun_flute", "tm_case"};

    /** Registers the items once; later calls find them in place. */
    public static void registerAll() {
        for (String id : ITEMS) {
            register(id, new Item());
        }
        register("pokemail_fab_closed", new MailItem());
    }

    private static void register(String path, Item item) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("pixelmon", path);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            BuiltInRegistries.ITEM.register(id, item);
        }
    }
}
