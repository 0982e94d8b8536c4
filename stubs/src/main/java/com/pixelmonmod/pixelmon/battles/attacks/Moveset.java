// Stand-in for the Pokémon host's Moveset: four move slots, empty slots are null.
package com.pixelmonmod.pixelmon.battles.attacks;

import java.util.Arrays;
import java.util.Iterator;

import com.pixelmonmod.pixelmon.api.battles.attack.Move;

public class Moveset implements Iterable<Attack> {
    private final Attack[] attacks = new Attack[4];

    public void set(int index, Attack attack) {
        if (index >= 0 && index < 4) {
            attacks[index] = attack;
        }
    }

    /** Puts the attack in the first empty slot; false when all four are taken. */
    public boolean add(Attack attack) {
        for (int i = 0; i < 4; i++) {
            if (attacks[i] == null) {
                attacks[i] = attack;
                return true;
            }
        }
        return false;
    }

    public boolean hasAttack(Move move) {
        for (Attack a : attacks) {
            if (a != null && a.getMove() == move) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        Arrays.fill(attacks, null);
    }

    public Moveset copy() {
        Moveset m = new Moveset();
        for (int i = 0; i < 4; i++) {
            m.attacks[i] = attacks[i] == null ? null : attacks[i].copy();
        }
        return m;
    }

    /** Iterates all four slots, including empty (null) ones. */
    @Override
    public Iterator<Attack> iterator() {
        return Arrays.asList(attacks.clone()).iterator();
    }

    @Override
    public String toString() {
        return Arrays.toString(attacks);
    }
}
