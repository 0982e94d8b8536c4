// Stand-in for Minecraft's Score: one holder's value in one objective.
package net.minecraft.world.scores;

public class Score implements ReadOnlyScoreInfo, ScoreAccess {
    private int value;

    @Override
    public int value() {
        return value;
    }

    @Override
    public int get() {
        return value;
    }

    @Override
    public void set(int value) {
        this.value = value;
    }
}
