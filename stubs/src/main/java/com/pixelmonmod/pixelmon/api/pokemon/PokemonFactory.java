// Stand-in for the Pokémon host's PokemonFactory: new Pokémon and copies.
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.UUID;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

public final class PokemonFactory {
    public static final int DEFAULT_LEVEL = 5;

    private PokemonFactory() {
    }

    /** A fresh level-5 Pokémon with a random UUID, rolled IVs, nature, gender, size, ability and moves, full health. */
    public static Pokemon create(Species species) {
        Pokemon pokemon = new Pokemon(UUID.randomUUID(), species);
        pokemon.initialize(InitializeCategory.SPECIES, InitializeCategory.INTRINSIC);
        pokemon.setLevel(DEFAULT_LEVEL);
        pokemon.heal();
        return pokemon;
    }

    public static Pokemon create(RegistryValue<Species> species) {
        return create(species.getValueUnsafe());
    }

    /** An independent copy with the same data and UUID (no entity). */
    public static Pokemon copy(Pokemon pokemon) {
        return pokemon.copyData();
    }
}
