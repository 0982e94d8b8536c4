// Stand-in for the Pokémon host's ServerCosmetics: cosmetics a server grants to a player.
package com.pixelmonmod.pixelmon.api.enums;

public enum ServerCosmetics {
    EEVEE_SCARF,
    VAPOREON_SCARF,
    JOLTEON_SCARF,
    FLAREON_SCARF,
    ESPEON_SCARF,
    UMBREON_SCARF,
    LEAFEON_SCARF,
    GLACEON_SCARF,
    SYLVEON_SCARF,
    PIKACHU_HAT;

    /** The cosmetic with this constant name (case-insensitive), or null when there is none. */
    public static ServerCosmetics get(String name) {
        if (name == null) {
            return null;
        }
        for (ServerCosmetics c : values()) {
            if (c.name().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }
}
