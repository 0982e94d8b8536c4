// Stand-in for Minecraft's RegistryAccess: passed along only, no members used.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
