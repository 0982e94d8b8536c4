// Stand-in for the Pokémon host's EggGroup: breeding groups of a species.
package com.pixelmonmod.pixelmon.api.pokemon.egg;

import java.util.ArrayList;
import java.util.List;

public final class EggGroup {
    private static final List<EggGroup> ALL = new ArrayList<>();

    public static final EggGroup MONSTER = new EggGroup("monster");
    public static final EggGroup WATER_1 = new EggGroup("water1");
    public static final EggGroup WATER_2 = new EggGroup("water2");
    public static final EggGroup WATER_3 = new EggGroup("water3");
    public static final EggGroup BUG = new EggGroup("bug");
    public static final EggGroup FLYING = new EggGroup("flying");
    public static final EggGroup FIELD = new EggGroup("field");
    public static final EggGroup FAIRY = new EggGroup("fairy");
    public static final EggGroup GRASS = new EggGroup("grass");
    public static final EggGroup HUMAN_LIKE = new EggGroup("human_like");
    public static final EggGroup MINERAL = new EggGroup("mineral");
    public static final EggGroup AMORPHOUS = new EggGroup("amorphous");
    public static final EggGroup DRAGON = new EggGroup("dragon");
    public static final EggGroup DITTO = new EggGroup("ditto");
    public static final EggGroup UNDISCOVERED = new EggGroup("undiscovered");

    private final String key;

    private EggGroup(String key) {
        this.key = key;
        ALL.add(this);
    }

    public String getKey() {
        return key;
    }

    public static EggGroup fromKey(String key) {
        for (EggGroup g : ALL) {
            if (g.key.equalsIgnoreCase(key)) {
                return g;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return key;
    }
}
