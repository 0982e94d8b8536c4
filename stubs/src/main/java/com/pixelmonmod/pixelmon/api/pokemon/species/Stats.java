// Stand-in for the Pokémon host's Stats: one form of a species with its data.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.ArrayList;
import java.util.List;

import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.api.pokemon.egg.EggGroup;
import com.pixelmonmod.pixelmon.api.pokemon.growth.GrowthData;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.GenderProperties;
import com.pixelmonmod.pixelmon.api.pokemon.stats.ExperienceGroup;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;

import net.minecraft.core.Holder;

/**
 * Holds one form of a species, all built once in the constructor: each type becomes its holder,
 * the base experience is wrapped in a SpawnInfo, and the palette and ability names become objects,
 * with the palettes placed after "none" and "shiny". Gender properties follow the male percentage:
 * below 0 gives NONE only, 0 gives FEMALE only, 100 gives MALE only, and 50 gives both, each
 * sharing that one palette list, which getPalette searches.
 */
public class Stats {
    private final Species species;
    private final String name;
    private final List<Holder<Type>> types;
    private final int catchRate;
    private final SpawnInfo spawn;
    private final ExperienceGroup experienceGroup;
    private final List<EggGroup> eggGroups;
    private final List<GenderProperties> genderProperties;
    private final GrowthData growthData;
    private final int baseHp;
    private final List<Ability> abilities;
    private final Ability hiddenAbility;
    private final boolean mega;
    /** Percent of males, or -1 for a genderless species. */
    private final double malePercent;

    public Stats(Species species, String name, List<Type> types, int catchRate, int baseExp,
                 ExperienceGroup experienceGroup, List<EggGroup> eggGroups, List<String> palettes, GrowthData growthData,
                 int baseHp, List<String> abilities, String hiddenAbility, boolean mega, double malePercent) {
        this.species = species;
        this.name = name;
        List<Holder<Type>> holders = new ArrayList<>();
        for (Type t : types) {
            holders.add(t.holder());
        }
        this.types = List.copyOf(holders);
        this.catchRate = catchRate;
        this.spawn = new SpawnInfo(baseExp);
        this.experienceGroup = experienceGroup;
        this.eggGroups = List.copyOf(eggGroups);
        List<Palette> pal = new ArrayList<>();
        pal.add(new Palette(Palette.NONE));
        pal.add(new Palette(Palette.SHINY));
        for (String p : palettes) {
            pal.add(new Palette(p));
        }
        Palette[] palArray = pal.toArray(new Palette[0]);
        List<GenderProperties> props = new ArrayList<>();
        if (malePercent < 0) {
            props.add(new GenderProperties(Gender.NONE, palArray));
        } else {
            if (malePercent > 0) {
                props.add(new GenderProperties(Gender.MALE, palArray));
            }
            if (malePercent < 100) {
                props.add(new GenderProperties(Gender.FEMALE, palArray));
            }
        }
        this.genderProperties = List.copyOf(props);
        this.growthData = growthData;
        this.baseHp = baseHp;
        List<Ability> ab = new ArrayList<>();
        for (String a : abilities) {
            ab.add(new Ability(a));
        }
        this.abilities = List.copyOf(ab);
        this.hiddenAbility = hiddenAbility == null ? null : new Ability(hiddenAbility);
        this.mega = mega;
        this.malePercent = malePercent;
    }

    public Species getSpecies() {
        return species;
    }

    /** The form name; "" for the default form. */
    public String getName() {
        return name;
    }

    /** E.g. "Mega X" for "mega_x", "Normal" for the default form. */
    public String getLocalizedName() {
        if (name.isEmpty()) {
            return "Normal";
        }
        return new Palette(name).getLocalizedName();
    }

    public boolean isMegaForm() {
        return mega;
    }

    public List<Holder<Type>> getTypes() {
        return types;
    }

    public int getCatchRate() {
        return catchRate;
    }

    public SpawnInfo getSpawn() {
        return spawn;
    }

    public ExperienceGroup getExperienceGroup() {
        return experienceGroup;
    }

    public List<EggGroup> getEggGroups() {
        return eggGroups;
    }

    public List<GenderProperties> getGenderProperties() {
        return genderProperties;
    }

    public GrowthData getGrowthData() {
        return growthData;
    }

    public int getBaseHp() {
        return baseHp;
    }

    public List<Ability> getAbilities() {
        return abilities;
    }

    /** The hidden ability, or null. */
    public Ability getHiddenAbility() {
        return hiddenAbility;
    }

    public double getMalePercentage() {
        return malePercent;
    }

    /** True if any gender of this form has the palette (case-insensitive). */
    public boolean hasPalette(String palette) {
        return getPalette(palette) != null;
    }

    /** The palette with this name from the gender properties, or null. */
    public Palette getPalette(String palette) {
        for (GenderProperties p : genderProperties) {
            for (Palette pal : p.getPalettes()) {
                if (pal.getName().equalsIgnoreCase(palette)) {
                    return pal;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return species.getName() + (name.isEmpty() ? "" : "-" + name);
    }
}
