// Stand-in for a Pixelmon raid: only its star count, which the mod prints.
package com.pixelmonmod.pixelmon.battles.raids;

/** One raid den's raid. */
public class RaidData {
    private final int stars;

    public RaidData(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
