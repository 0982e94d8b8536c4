// Stand-in for Minecraft's FireworkRocketEntity: a rocket with its stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private final ItemStack item;

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack item) {
        // Unlike Minecraft, sets no starting motion or lifetime.
        super(level);
        setPos(x, y, z);
        this.item = item.copy();
    }

    public ItemStack getItem() {
        return item;
    }
}
