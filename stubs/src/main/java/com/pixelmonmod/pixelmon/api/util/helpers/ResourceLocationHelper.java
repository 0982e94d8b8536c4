// Stand-in for the Pokémon host's ResourceLocationHelper: resource ids.
package com.pixelmonmod.pixelmon.api.util.helpers;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds resource ids, with a shortcut for the pixelmon namespace.
 */
public final class ResourceLocationHelper {
    private ResourceLocationHelper() {
    }

    /** pixelmon:PATH. */
    public static ResourceLocation pixelmon(String path) {
        return ResourceLocation.fromNamespaceAndPath("pixelmon", path);
    }

    public static ResourceLocation of(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
