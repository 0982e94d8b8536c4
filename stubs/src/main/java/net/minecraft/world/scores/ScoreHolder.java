// Stand-in for Minecraft's ScoreHolder: whatever a score belongs to, known by name.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) {
        return () -> name;
    }
}
