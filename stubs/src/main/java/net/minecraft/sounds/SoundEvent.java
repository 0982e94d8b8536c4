// Stand-in for Minecraft's SoundEvent: a sound id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SoundEvent s && s.location.equals(location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        // Gives only the id, unlike the real record's toString, which names its fields.
        return location.toString();
    }
}
