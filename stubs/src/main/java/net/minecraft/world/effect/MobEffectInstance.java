// Stand-in for Minecraft's MobEffectInstance: an effect with duration and strength.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** Only the effect is kept: callers read back which effects an entity has, not how long or how strong. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }
}
