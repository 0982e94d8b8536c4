// Stand-in for the Pokémon host's palette (skin) of a form: only its name.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public final class Palette {
    public static final String NONE = "none";
    public static final String SHINY = "shiny";

    private final String name;

    public Palette(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** E.g. "Rainbow" for "rainbow". */
    public String getLocalizedName() {
        return localize(name);
    }

    /** An id in words, e.g. "Nether Ball" for "nether_ball". */
    public static String localize(String id) {
        StringBuilder sb = new StringBuilder();
        for (String word : id.split("[_-]")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Palette p && p.name.equalsIgnoreCase(name);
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
