// Stand-in for Minecraft's ItemStack: an item, a count and the stack's components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) {
            components.putAll(item.defaultComponents);
        }
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        setCount(count - n);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack c = new ItemStack(item, n);
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public int getMaxStackSize() {
        // Falls back to 64, where Minecraft falls back to 1; items here lack Minecraft's default
        // stack size component.
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 64);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public boolean isDamageableItem() {
        // Unlike Minecraft, an unbreakable component does not stop the stack counting as
        // damageable.
        return getMaxDamage() > 0 && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    /** Wears the stack down by amount (not for creative players); a worn-out stack loses one item. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || amount <= 0 || (entity instanceof Player p && p.isCreative())) {
            return;
        }
        // No enchantment lessens the wear and no break sound or event follows, unlike Minecraft.
        int damage = getOrDefault(DataComponents.DAMAGE, 0) + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            set(DataComponents.DAMAGE, 0);
        } else {
            set(DataComponents.DAMAGE, damage);
        }
    }

    /** CUSTOM_NAME, else ITEM_NAME, else the item id. */
    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name == null) {
            name = get(DataComponents.ITEM_NAME);
        }
        // Falls back to the id as plain text, where Minecraft uses the item's translated name.
        return name != null ? name : Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString());
    }

    /** The hover name in square brackets, as chat shows an item. */
    public Component getDisplayName() {
        // Unlike Minecraft, adds no rarity colour and no hover event.
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
