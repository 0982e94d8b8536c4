// Stand-in for Minecraft's Snowball: a thrown item projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    private ItemStack item = new ItemStack(Items.SNOWBALL);

    public Snowball(EntityType<? extends Snowball> type, Level level) {
        // Ignores the type, which Minecraft hands to its superclass.
        super(level);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item.copy();
    }
}
