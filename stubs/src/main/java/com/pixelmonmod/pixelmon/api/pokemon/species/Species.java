// Stand-in for the Pokémon host's Species: dex number, name, forms and rarity flags.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pixelmonmod.api.registry.RegistryValue;

public class Species {
    private final int dex;
    private final String name;
    private final int generation;
    private final boolean legendary;
    private final boolean mythical;
    private final boolean ultraBeast;
    private final List<Stats> forms = new ArrayList<>();

    public Species(int dex, String name, boolean legendary, boolean mythical, boolean ultraBeast) {
        this.dex = dex;
        this.name = name;
        this.generation = generationOf(dex);
        this.legendary = legendary;
        this.mythical = mythical;
        this.ultraBeast = ultraBeast;
    }

    /** The generation a national dex number belongs to (1..9), 0 for numbers outside them. */
    public static int generationOf(int dex) {
        int[] lastOfGen = {151, 251, 386, 493, 649, 721, 809, 905, 1025};
        if (dex <= 0) {
            return 0;
        }
        for (int i = 0; i < lastOfGen.length; i++) {
            if (dex <= lastOfGen[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Adds a form; the first one added is the default form. */
    public Species addForm(Stats form) {
        forms.add(form);
        return this;
    }

    public int getDex() {
        return dex;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedName() {
        return name;
    }

    /** The dex number with four digits, e.g. "0133". */
    public String getFormattedDex() {
        return String.format("%04d", dex);
    }

    public int getGeneration() {
        return generation;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public boolean isMythical() {
        return mythical;
    }

    public boolean isUltraBeast() {
        return ultraBeast;
    }

    public Stats getDefaultForm() {
        return forms.get(0);
    }

    public List<Stats> getForms() {
        return Collections.unmodifiableList(forms);
    }

    public boolean hasForm(String formName) {
        return getFormOrNull(formName) != null;
    }

    /** The form with this name (case-insensitive; "" is the default form), or the default form. */
    public Stats getForm(String formName) {
        Stats form = getFormOrNull(formName);
        return form != null ? form : getDefaultForm();
    }

    private Stats getFormOrNull(String formName) {
        if (formName == null) {
            return null;
        }
        for (Stats s : forms) {
            if (s.getName().equalsIgnoreCase(formName)) {
                return s;
            }
        }
        return null;
    }

    /** True if this species is the value of any of the given registry values. */
    @SafeVarargs
    public final boolean is(RegistryValue<Species>... species) {
        for (RegistryValue<Species> value : species) {
            if (value != null && value.getValueUnsafe() == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
