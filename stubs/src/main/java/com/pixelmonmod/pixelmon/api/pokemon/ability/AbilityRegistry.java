// Stand-in for the Pokémon host's AbilityRegistry: only the abilities the mod names.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

public final class AbilityRegistry {
    public static final Ability PIXILATE = new Ability("Pixilate");

    private AbilityRegistry() {
    }
}
