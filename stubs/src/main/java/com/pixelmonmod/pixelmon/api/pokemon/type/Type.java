// Stand-in for the Pokémon host's elemental Type; each type has one canonical Holder.
package com.pixelmonmod.pixelmon.api.pokemon.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Creates the eighteen types of this stub as constants that each add themselves to ALL while
 * initialising, so ALL must stay declared above them; each gets a capitalised display name and one
 * direct Holder, and parse scans ALL for a lower-cased id.
 */
public final class Type {
    private static final List<Type> ALL = new ArrayList<>();

    public static final Type NORMAL = new Type("normal");
    public static final Type FIRE = new Type("fire");
    public static final Type WATER = new Type("water");
    public static final Type GRASS = new Type("grass");
    public static final Type ELECTRIC = new Type("electric");
    public static final Type ICE = new Type("ice");
    public static final Type FIGHTING = new Type("fighting");
    public static final Type POISON = new Type("poison");
    public static final Type GROUND = new Type("ground");
    public static final Type FLYING = new Type("flying");
    public static final Type PSYCHIC = new Type("psychic");
    public static final Type BUG = new Type("bug");
    public static final Type ROCK = new Type("rock");
    public static final Type GHOST = new Type("ghost");
    public static final Type DRAGON = new Type("dragon");
    public static final Type DARK = new Type("dark");
    public static final Type STEEL = new Type("steel");
    public static final Type FAIRY = new Type("fairy");

    private final String id;
    private final String displayName;
    private final Holder<Type> holder;

    private Type(String id) {
        this.id = id;
        this.displayName = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        this.holder = Holder.direct(this);
        ALL.add(this);
    }

    /** The type's display name, e.g. "Fire". */
    public Component name() {
        return Component.literal(displayName);
    }

    /** The type's id, e.g. pixelmon:fire. */
    public ResourceLocation location() {
        return ResourceLocation.fromNamespaceAndPath("pixelmon", id);
    }

    /** The one Holder of this type; equal types give equal holders. */
    public Holder<Type> holder() {
        return holder;
    }

    /** The type with this id (case-insensitive), or null. */
    public static Type parse(String id) {
        for (Type t : ALL) {
            if (t.id.equals(id.toLowerCase(Locale.ROOT))) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
