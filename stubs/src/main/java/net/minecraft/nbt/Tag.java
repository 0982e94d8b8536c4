// Stand-in for Minecraft's Tag: a value stored in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
