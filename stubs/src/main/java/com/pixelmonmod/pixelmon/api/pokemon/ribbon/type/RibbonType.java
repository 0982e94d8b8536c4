// Stand-in for the Pokémon host's RibbonType: a kind of ribbon or mark.
package com.pixelmonmod.pixelmon.api.pokemon.ribbon.type;

import net.minecraft.network.chat.Component;

public final class RibbonType {
    private final String id;
    private final String displayName;

    public RibbonType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** The lower-case id, e.g. "best_friends". */
    public String id() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Component getTranslatedName() {
        return Component.literal(displayName);
    }

    @Override
    public String toString() {
        return id;
    }
}
