package nrw.janna.pixelmagics;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * Registers the world game rules and reads them back by name.
 */
public class JannaGameRules {

    /**
     * Filled only by register. Until then, or for a name not registered here, getBool returns
     * false.
     */
    private static final Map<String, GameRules.Key<GameRules.BooleanValue>> BOOLEAN_RULES = new HashMap<>();
    private static final Map<String, GameRules.Key<GameRules.IntegerValue>> INTEGER_RULES = new HashMap<>();

    /**
     * Must run before getBool or getInt are used.
     */
    public static void register() {

        //if false the holo cast will not universally drop
        createBoolRule("janna_universalpokeloot", true);

        //if true the holo cast ignores the cooldown and consumes the held item instead
        createBoolRule("janna_holocast_consume_no_cd", false);

        //make all wild raids in pixel have 3 ivs
        createBoolRule("janna_raids_always_3ivs", false);

        //make wild raids not die in one hit
        createBoolRule("janna_buff_raids", true);

        //this resists explosive attacks (non moves) and high crit r
        createBoolRule("janna_antiboss_cheese", true);

        //world rule for wonder guard magic -> janna_wonderguard_magic true
        createBoolRule("janna_wonderguard_magic", false);

        //world rule for EEVEE egg invincibility -> makes player immune to crash land on egg (1 layer), has one-hit protection above
        createBoolRule("janna_eevee_land", false);

        //percentage exp gain in battle (default = 100%)
        createIntRule("janna_batle_exp_percent", 100);
    }

    private static void createBoolRule(String name, boolean defaultValue) {
        // GameRule Key with specific Category (e.g., MISC, MOBS, UPDATES, etc...)
        GameRules.Key<GameRules.BooleanValue> key = GameRules.register(
                name,
                GameRules.Category.MISC,
                GameRules.BooleanValue.create(defaultValue)
        );
        BOOLEAN_RULES.put(name, key);
    }

    private static void createIntRule(String name, int defaultValue) {
        GameRules.Key<GameRules.IntegerValue> key = GameRules.register(
                name,
                GameRules.Category.MISC,
                GameRules.IntegerValue.create(defaultValue)
        );
        INTEGER_RULES.put(name, key);
    }

    //get integers - clamp between 1-999 (as for percentage)
    public static int getInt(Level level, String name) {
        var key = INTEGER_RULES.get(name);
        // Clamps the rule value to 1 through 999. Example: 0 reads as 1 and 1500 reads as 999.
        return Math.max(Math.min(999, level.getGameRules().getInt(key)),1); //never goes below 1
    }

    //get boolean
    public static boolean getBool(Level level, String name) {
        var key = BOOLEAN_RULES.get(name);
        return key != null && level.getGameRules().getBoolean(key);
    }

}
