// Stand-in for Minecraft's FoodProperties: what eating an item does and how long it takes.
package net.minecraft.world.food;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
                             Optional<ItemStack> usingConvertsTo, List<?> effects) {
    /** How long right-click must be held, 20 ticks per second. */
    public int eatDurationTicks() {
        return (int) (eatSeconds * 20.0F);
    }
}
