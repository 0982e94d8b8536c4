// Stand-in for the Pokémon host's Ability: only its name.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

public final class Ability {
    private final String name;

    public Ability(String name) {
        this.name = name;
    }

    public String getLocalizedName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ability a && a.name.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode() {
        return name.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
