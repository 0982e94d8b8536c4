/*
 * Boots a world and types "/pixelmagics coupon_glitter 2" as Dev. It then checks that exactly one
 * item entity appears near Dev: a stack of two named "Glitter Inscriber", targeted at Dev.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void typedGiveDropsOneStackAtTheOperatorsFeet(@TempDir Path world) {
        Host host = new Host(world);
        host.type(host.dev, "/pixelmagics coupon_glitter 2");

        // Searches Dev's bounding box grown by 2 blocks on every side.
        List<ItemEntity> drops = host.dev.level().getEntitiesOfClass(ItemEntity.class, host.dev.getBoundingBox().inflate(2));
        assertEquals(1, drops.size());
        ItemStack stack = drops.getFirst().getItem();
        assertEquals(2, stack.getCount());
        assertEquals("Glitter Inscriber", stack.getHoverName().getString());
        assertEquals(host.dev.getUUID(), drops.getFirst().getTarget());
    }
}
