// Stand-in for the Pokémon host's player day care: a few boxes, of which some are unlocked.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.Optional;

public class DayCare {
    public static final int BOXES = 3;

    private final DayCareBox[] boxes = new DayCareBox[BOXES];

    public DayCare() {
        for (int i = 0; i < BOXES; i++) {
            boxes[i] = new DayCareBox();
        }
    }

    /** How many boxes the player may use (the first ones): one here. */
    public int getAllowedBoxes() {
        return 1;
    }

    /** The box with this index, or empty for an index outside the boxes. */
    public Optional<DayCareBox> getBox(int index) {
        return index >= 0 && index < BOXES ? Optional.of(boxes[index]) : Optional.empty();
    }
}
