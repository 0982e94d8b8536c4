// Stand-in for Minecraft's DataComponents: the item component keys the mod uses.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Unit;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;

/**
 * Holds only these sixteen keys, as plain instances that go into no registry, whereas Minecraft's
 * DataComponents has many more keys and registers each one in the data component type registry.
 */
public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("item_name");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>("enchantment_glint_override");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");
    public static final DataComponentType<Unit> HIDE_ADDITIONAL_TOOLTIP = new DataComponentType<>("hide_additional_tooltip");
    public static final DataComponentType<Unit> FIRE_RESISTANT = new DataComponentType<>("fire_resistant");
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers");
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>("container");
    public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>("dyed_color");
    public static final DataComponentType<Integer> REPAIR_COST = new DataComponentType<>("repair_cost");
    public static final DataComponentType<Fireworks> FIREWORKS = new DataComponentType<>("fireworks");
}
