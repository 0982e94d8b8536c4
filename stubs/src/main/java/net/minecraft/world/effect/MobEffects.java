// Stand-in for Minecraft's MobEffects: the vanilla effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> SATURATION = register("saturation");

    /**
     * Makes an unregistered direct holder, while vanilla registers each effect.
     */
    private static Holder<MobEffect> register(String path) {
        return Holder.direct(new MobEffect(ResourceLocation.withDefaultNamespace(path)));
    }
}
