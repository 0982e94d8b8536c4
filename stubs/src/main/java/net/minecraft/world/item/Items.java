// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /**
     * Each item here has only the defaults set below, so most lack components Minecraft gives
     * them, such as stack size, name or food.
     */
    public static final Item AIR = register("air", new Item());
    public static final Item COOKIE = register("cookie", new Item());
    public static final Item BLACK_DYE = register("black_dye", new Item());
    public static final Item WHITE_DYE = register("white_dye", new Item());
    public static final Item RED_DYE = register("red_dye", new Item());
    public static final Item PINK_DYE = register("pink_dye", new Item());
    public static final Item MAGENTA_DYE = register("magenta_dye", new Item());
    public static final Item LIME_DYE = register("lime_dye", new Item());
    public static final Item GREEN_DYE = register("green_dye", new Item());
    public static final Item CYAN_DYE = register("cyan_dye", new Item());
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", new Item());
    public static final Item BLUE_DYE = register("blue_dye", new Item());
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new Item());
    public static final Item FIRE_CHARGE = register("fire_charge", new Item());
    public static final Item SNOWBALL = register("snowball", new Item().withDefault(DataComponents.MAX_STACK_SIZE, 16));
    public static final Item MAGMA_CREAM = register("magma_cream", new Item());
    public static final Item BREEZE_ROD = register("breeze_rod", new Item());
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item()
            .withDefault(DataComponents.MAX_STACK_SIZE, 1).withDefault(DataComponents.MAX_DAMAGE, 80)
            .withDefault(DataComponents.DAMAGE, 0));

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
    }

    /** Loads this class, which registers the items above. */
    public static void bootstrap() {
    }
}
