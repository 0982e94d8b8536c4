// Stand-in for the Pokémon host's day-care box: two parent slots.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class DayCareBox {
    private Pokemon parentOne;

    /** The first parent, or null. */
    public Pokemon getParentOne() {
        return parentOne;
    }

    /** The second parent: always null, nothing here fills the second slot. */
    public Pokemon getParentTwo() {
        return null;
    }

    public void setParentOne(Pokemon parentOne) {
        this.parentOne = parentOne;
    }
}
