// Stand-in for Minecraft's Scoreboard: objectives and the scores of holders (by name).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<Objective, Map<String, Score>> scores = new HashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
                                  ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, NumberFormat format) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        // Criteria, render type, auto-update and number format are dropped; Minecraft stores them
        // on the objective.
        Objective o = new Objective(name, displayName);
        objectives.put(name, o);
        return o;
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        return scores.computeIfAbsent(objective, o -> new HashMap<>()).computeIfAbsent(holder.getScoreboardName(), n -> new Score());
    }

    /** Null when the holder has no score in the objective. */
    public ReadOnlyScoreInfo getPlayerScoreInfo(ScoreHolder holder, Objective objective) {
        Map<String, Score> m = scores.get(objective);
        return m == null ? null : m.get(holder.getScoreboardName());
    }
}
