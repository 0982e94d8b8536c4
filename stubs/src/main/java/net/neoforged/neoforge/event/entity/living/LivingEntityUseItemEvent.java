// Stand-in for NeoForge's LivingEntityUseItemEvent: start, tick, stop and finish of using (eating) an item.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    private int duration;

    protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    public ItemStack getItem() {
        return item;
    }

    /** The remaining use ticks (counting down to 0 at Finish). */
    public int getDuration() {
        return duration;
    }

    /** The use begins; cancelling prevents it. */
    public static class Start extends LivingEntityUseItemEvent implements ICancellableEvent {
        private final InteractionHand hand;

        public Start(LivingEntity entity, ItemStack item, InteractionHand hand, int duration) {
            super(entity, item, duration);
            this.hand = hand;
        }

        public InteractionHand getHand() {
            return hand;
        }
    }

    /** One server tick of the use; cancelling stops the use. */
    public static class Tick extends LivingEntityUseItemEvent implements ICancellableEvent {
        public Tick(LivingEntity entity, ItemStack item, int duration) {
            super(entity, item, duration);
        }
    }

    /** The user let go before the end. */
    public static class Stop extends LivingEntityUseItemEvent implements ICancellableEvent {
        public Stop(LivingEntity entity, ItemStack item, int duration) {
            super(entity, item, duration);
        }
    }

    /** The use completed; the result stack replaces the stack in the hand. */
    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack result;

        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
            super(entity, item, duration);
            this.result = result;
        }

        public ItemStack getResultStack() {
            return result;
        }

        public void setResultStack(ItemStack result) {
            this.result = result;
        }
    }
}
