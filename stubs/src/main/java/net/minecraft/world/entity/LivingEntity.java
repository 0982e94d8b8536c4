// Stand-in for Minecraft's LivingEntity: health, effects and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<Holder<MobEffect>> effects = new HashSet<>();
    protected float maxHealth = 20.0F;
    private float health = 20.0F;

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    @Override
    public void kill() {
        // Zeroes health and removes at once; vanilla instead hurts with a kill damage source and
        // lets death run.
        setHealth(0.0F);
        super.kill();
    }

    /** Takes the amount from the health; false when already dead. */
    public boolean hurt(DamageSource source, float amount) {
        // No armour, resistance, hurt cooldown or events, which vanilla applies.
        if (isRemoved() || isDeadOrDying()) {
            return false;
        }
        setHealth(health - amount);
        return true;
    }

    // ---- effects

    public boolean addEffect(MobEffectInstance effect) {
        effects.add(effect.getEffect());
        // Always true; vanilla gives false when the effect can't be applied.
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.contains(effect);
    }

    // ---- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }
}
