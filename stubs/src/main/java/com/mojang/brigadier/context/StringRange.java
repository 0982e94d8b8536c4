// Stand-in for Brigadier's StringRange: the start and end of a piece of the command input.
package com.mojang.brigadier.context;

public record StringRange(int start, int end) {
    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
