// Stand-in for the Pokémon host's Ribbon: one ribbon worn by a Pokémon.
package com.pixelmonmod.pixelmon.api.pokemon.ribbon;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;

public class Ribbon {
    private final RegistryValue<RibbonType> type;

    public Ribbon(RibbonType type) {
        this.type = RegistryValue.of(type.id(), type);
    }

    public RegistryValue<RibbonType> getType() {
        return type;
    }

    public String getTypeNameLocalized() {
        return type.isPresent() ? type.getValueUnsafe().getDisplayName() : type.getKey();
    }

    @Override
    public String toString() {
        return "Ribbon[" + type.getKey() + "]";
    }
}
