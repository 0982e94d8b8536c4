// Stand-in for Pixelmon's mob effect registry: only the effect the mod gives.
package com.pixelmonmod.pixelmon.init.registry;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class EffectRegistration {
    public static final Holder<MobEffect> AVOIDANCE =
            Holder.direct(new MobEffect(ResourceLocation.fromNamespaceAndPath("pixelmon", "avoidance")));
}
