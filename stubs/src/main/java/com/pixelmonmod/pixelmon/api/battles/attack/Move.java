// Stand-in for the Pokémon host's move data (what an Attack is an instance of): name and type.
package com.pixelmonmod.pixelmon.api.battles.attack;

import com.pixelmonmod.pixelmon.api.pokemon.type.Type;

import net.minecraft.network.chat.Component;

public final class Move {
    private final String name;
    private final Type type;

    public Move(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    /** E.g. "Disarming Voice". */
    public String getAttackName() {
        return name;
    }

    public Component getTranslatedName() {
        return Component.literal(name);
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
