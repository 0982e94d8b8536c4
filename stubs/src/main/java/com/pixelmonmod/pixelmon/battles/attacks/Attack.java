// Stand-in for the Pokémon host's Attack: one known move with its PP-up level.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.api.battles.attack.Move;

public class Attack {
    private final Move move;
    /** PP-ups applied, 0..3. */
    public int ppLevel;

    public Attack(Move move) {
        this.move = move;
    }

    public Move getMove() {
        return move;
    }

    public Attack copy() {
        Attack a = new Attack(move);
        a.ppLevel = ppLevel;
        return a;
    }

    @Override
    public String toString() {
        return move.getAttackName();
    }
}
