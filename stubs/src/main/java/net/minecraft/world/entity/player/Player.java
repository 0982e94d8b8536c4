// Stand-in for Minecraft's Player: profile, inventory, menus, game mode and the host actions use-item and attack.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected GameType gameMode = GameType.SURVIVAL;
    private InteractionHand useHand;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useDuration;
    private int useRemaining;

    public Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        if (gameProfile.getId() != null) {
            setUUID(gameProfile.getId());
        }
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public String getScoreboardName() {
        return gameProfile.getName();
    }

    public Scoreboard getScoreboard() {
        return level().getScoreboard();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    /** Creative players take no damage. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return !isCreative() && super.hurt(source, amount);
    }

    /** The main hand is the selected hotbar slot; the off hand and the armour are the inventory's slots 36-40. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case BODY -> super.getItemBySlot(slot);
            default -> inventory.getItem(inventorySlot(slot));
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case BODY -> super.setItemSlot(slot, stack);
            default -> inventory.setItem(inventorySlot(slot), stack);
        }
    }

    /** 36-39 for feet, legs, chest and head, 40 for the off hand. */
    private static int inventorySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.OFFHAND ? 40 : 34 + slot.ordinal();
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack into the level as an ItemEntity at the player's position. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity e = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }

    /** Experience is not kept here. */
    public void giveExperiencePoints(int points) {
    }

    // ---- host action: using (eating) an item

    /**
     * Posts LivingEntityUseItemEvent.Start; unless cancelled the use of a stack with FOOD runs for
     * eatSeconds * 20 ticks, moved along by tickUsingItem() each server tick.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (stack.isEmpty() || isUsingItem() || food == null) {
            return;
        }
        var start = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, hand, food.eatDurationTicks()));
        if (start.isCanceled() || start.getDuration() <= 0) {
            return;
        }
        useHand = hand;
        useItem = stack;
        useDuration = start.getDuration();
        useRemaining = useDuration;
    }

    /** One server tick of the use: posts Tick with the remaining duration, then Finish when it reaches 0. */
    public void tickUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        ItemStack stack = getItemInHand(useHand);
        if (stack.isEmpty() || stack.getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = stack;
        var tick = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, stack, useRemaining));
        if (!isUsingItem()) {
            return;
        }
        if (tick.isCanceled()) {
            stopUsingItem();
            return;
        }
        useRemaining = tick.getDuration() - 1;
        if (useRemaining <= 0) {
            completeUsingItem();
        }
    }

    /** Eating takes one item (not in creative); Finish gets a copy of the used stack, its result stack goes to the hand. */
    private void completeUsingItem() {
        InteractionHand hand = useHand;
        ItemStack stack = useItem;
        ItemStack copy = stack.copy();
        if (!isCreative()) {
            stack.shrink(1);
        }
        ItemStack result = stack.isEmpty() ? ItemStack.EMPTY : stack;
        var finish = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, 0, result));
        stopUsingItem();
        setItemInHand(hand, finish.getResultStack());
    }

    /** The player lets go of right-click: posts Stop, then the use ends. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useRemaining));
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useHand = null;
        useItem = ItemStack.EMPTY;
        useDuration = 0;
        useRemaining = 0;
    }

    public boolean isUsingItem() {
        return useHand != null;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useDuration - useRemaining : 0;
    }

    // ---- host action: attacking

    /** Posts AttackEntityEvent; unless cancelled a living target takes 1 damage. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        if (target instanceof LivingEntity living) {
            living.hurt(level().damageSources().playerAttack(this), 1.0F);
        }
    }
}
