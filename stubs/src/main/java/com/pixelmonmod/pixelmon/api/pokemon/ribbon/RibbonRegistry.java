// Stand-in for the Pokémon host's RibbonRegistry: the ribbons and marks the mod names.
package com.pixelmonmod.pixelmon.api.pokemon.ribbon;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;

public final class RibbonRegistry {
    private static final Map<String, RegistryValue<RibbonType>> BY_ID = new LinkedHashMap<>();

    // Marks
    public static final RegistryValue<RibbonType> UNCOMMON = register("uncommon_mark", "Uncommon Mark");
    public static final RegistryValue<RibbonType> RARE = register("rare_mark", "Rare Mark");
    public static final RegistryValue<RibbonType> ROWDY = register("rowdy_mark", "Rowdy Mark");
    public static final RegistryValue<RibbonType> ABSENT_MINDED = register("absent_minded_mark", "Absent Minded Mark");
    public static final RegistryValue<RibbonType> JITTERY = register("jittery_mark", "Jittery Mark");
    public static final RegistryValue<RibbonType> EXCITED = register("excited_mark", "Excited Mark");
    public static final RegistryValue<RibbonType> CHARISMATIC = register("charismatic_mark", "Charismatic Mark");
    public static final RegistryValue<RibbonType> CALMNESS = register("calmness_mark", "Calmness Mark");
    public static final RegistryValue<RibbonType> INTENSE = register("intense_mark", "Intense Mark");
    public static final RegistryValue<RibbonType> ZONED_OUT = register("zoned_out_mark", "Zoned Out Mark");
    public static final RegistryValue<RibbonType> JOYFUL = register("joyful_mark", "Joyful Mark");
    public static final RegistryValue<RibbonType> ANGRY = register("angry_mark", "Angry Mark");
    public static final RegistryValue<RibbonType> SMILEY = register("smiley_mark", "Smiley Mark");
    public static final RegistryValue<RibbonType> TEARY = register("teary_mark", "Teary Mark");
    public static final RegistryValue<RibbonType> UPBEAT = register("upbeat_mark", "Upbeat Mark");
    public static final RegistryValue<RibbonType> PEEVED = register("peeved_mark", "Peeved Mark");
    public static final RegistryValue<RibbonType> INTELLECTUAL = register("intellectual_mark", "Intellectual Mark");
    public static final RegistryValue<RibbonType> FEROCIOUS = register("ferocious_mark", "Ferocious Mark");
    public static final RegistryValue<RibbonType> CRAFTY = register("crafty_mark", "Crafty Mark");
    public static final RegistryValue<RibbonType> SCOWLING = register("scowling_mark", "Scowling Mark");
    public static final RegistryValue<RibbonType> KINDLY = register("kindly_mark", "Kindly Mark");
    public static final RegistryValue<RibbonType> FLUSTERED = register("flustered_mark", "Flustered Mark");
    public static final RegistryValue<RibbonType> PUMPED_UP = register("pumped_up_mark", "Pumped Up Mark");
    public static final RegistryValue<RibbonType> ZERO_ENERGY = register("zero_energy_mark", "Zero Energy Mark");
    public static final RegistryValue<RibbonType> PRIDEFUL = register("prideful_mark", "Prideful Mark");
    public static final RegistryValue<RibbonType> UNSURE = register("unsure_mark", "Unsure Mark");
    public static final RegistryValue<RibbonType> HUMBLE = register("humble_mark", "Humble Mark");
    public static final RegistryValue<RibbonType> THORNY = register("thorny_mark", "Thorny Mark");
    public static final RegistryValue<RibbonType> VIGOR = register("vigor_mark", "Vigor Mark");
    public static final RegistryValue<RibbonType> SLUMP = register("slump_mark", "Slump Mark");
    public static final RegistryValue<RibbonType> DUSK = register("dusk_mark", "Dusk Mark");
    public static final RegistryValue<RibbonType> DAWN = register("dawn_mark", "Dawn Mark");

    // Ribbons
    public static final RegistryValue<RibbonType> LEGEND = register("legend", "Legend Ribbon");
    public static final RegistryValue<RibbonType> SNOOZE = register("snooze", "Snooze Ribbon");
    public static final RegistryValue<RibbonType> BEST_FRIENDS = register("best_friends", "Best Friends Ribbon");
    public static final RegistryValue<RibbonType> EFFORT = register("effort", "Effort Ribbon");
    public static final RegistryValue<RibbonType> TRAINING = register("training", "Training Ribbon");
    public static final RegistryValue<RibbonType> PREMIER = register("premier", "Premier Ribbon");
    public static final RegistryValue<RibbonType> PRIDE = register("pride", "Pride Ribbon");
    public static final RegistryValue<RibbonType> CHAMPION = register("champion", "Champion Ribbon");

    private RibbonRegistry() {
    }

    private static RegistryValue<RibbonType> register(String id, String name) {
        RegistryValue<RibbonType> value = RegistryValue.of(id, new RibbonType(id, name));
        BY_ID.put(id, value);
        return value;
    }

    /**
     * The ribbon with this id (case-insensitive; "uncommon" also finds "uncommon_mark"). An unknown id gives an
     * empty value whose getValueUnsafe() is null.
     */
    public static RegistryValue<RibbonType> getRibbon(String id) {
        String key = id.toLowerCase(Locale.ROOT);
        RegistryValue<RibbonType> value = BY_ID.get(key);
        if (value == null) {
            value = BY_ID.get(key + "_mark");
        }
        return value != null ? value : RegistryValue.empty(key);
    }
}
