// Stand-in for the Pokémon host's day-care box: two parent slots.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class DayCareBox {
    private Pokemon parentOne;
    private Pokemon parentTwo;

    /** The first parent, or null. */
    public Pokemon getParentOne() {
        return parentOne;
    }

    /** The second parent, or null. */
    public Pokemon getParentTwo() {
        return parentTwo;
    }

    public void setParentOne(Pokemon parentOne) {
        this.parentOne = parentOne;
    }

    public void setParentTwo(Pokemon parentTwo) {
        this.parentTwo = parentTwo;
    }
}
