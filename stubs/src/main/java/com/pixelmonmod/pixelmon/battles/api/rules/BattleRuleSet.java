// Stand-in for Pixelmon's battle rule sets: only what the mod names.
package com.pixelmonmod.pixelmon.battles.api.rules;

/** A named set of battle rules. */
public class BattleRuleSet {
    public static final BattleRuleSet AG = new BattleRuleSet("AG");

    private final String name;

    public BattleRuleSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
