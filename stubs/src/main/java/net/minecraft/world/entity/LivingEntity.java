// Stand-in for Minecraft's LivingEntity: health, effects and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    protected float maxHealth = 20.0F;
    private float health = 20.0F;
    private DamageSource lastDamageSource;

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
        setHealth(0.0F);
        super.kill();
    }

    /** Takes the amount from the health; false when already dead. */
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) {
            return false;
        }
        lastDamageSource = source;
        setHealth(health - amount);
        return true;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    // ---- effects

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return effects;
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
