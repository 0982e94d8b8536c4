// Stand-in for Pixelmon's sound registry: only the sounds the mod plays.
package com.pixelmonmod.pixelmon.init.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Each holder wraps a variable-range pixelmon sound event built at class load, without any
 * registry.
 */
public class SoundRegistration {
    public static final RegisteredHolder<SoundEvent> SYLVEON = sound("pixelmon.mob.sylveon");
    public static final RegisteredHolder<SoundEvent> BELL_RING = sound("bell_ring");
    public static final RegisteredHolder<SoundEvent> POKELOOT_OBTAINED = sound("pokeloot_obtained");
    public static final RegisteredHolder<SoundEvent> POKEBALL_RELEASE = sound("pokeball_release");
    public static final RegisteredHolder<SoundEvent> MYSTERY_BOX_OPEN = sound("mystery_box_open");
    public static final RegisteredHolder<SoundEvent> CRESSELIA = sound("pixelmon.mob.cresselia");

    private static RegisteredHolder<SoundEvent> sound(String path) {
        return new RegisteredHolder<>(SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("pixelmon", path)));
    }
}
