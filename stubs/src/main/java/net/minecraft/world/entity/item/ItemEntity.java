// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private UUID target;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        setPos(x, y, z);
        this.item = item;
        this.bbWidth = 0.25F;
        this.bbHeight = 0.25F;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    /** Nothing picks stacks up here, so there is no delay to clear. */
    public void setNoPickUpDelay() {
    }

    /** Only this player may pick the stack up (null: anyone). */
    public void setTarget(UUID target) {
        this.target = target;
    }

    public UUID getTarget() {
        return target;
    }
}
