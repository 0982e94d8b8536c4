// Stand-in for Minecraft's ScoreAccess: a score that can be changed.
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();

    void set(int value);
}
