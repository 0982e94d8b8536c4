// Stand-in for Pixelmon's EV gain events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import java.util.Arrays;
import net.neoforged.bus.api.Event;

public class EVGainEvent {

    /** Posted before a Pokémon gains the EVs that a fainted Pokémon yields; the yield left in the event is gained. */
    public static class Pre extends Event {
        private final Pokemon faintedPokemon;
        private EVYields evYields;

        public Pre(Pokemon faintedPokemon, EVYields evYields) {
            this.faintedPokemon = faintedPokemon;
            this.evYields = evYields;
        }

        public Pokemon getFaintedPokemon() {
            return faintedPokemon;
        }

        public EVYields getEvYields() {
            return evYields;
        }

        public void setYield(EVYields evYields) {
            this.evYields = evYields;
        }
    }

    /** The EVs yielded per stat, in the order HP, Attack, Defense, Sp. Atk, Sp. Def, Speed. */
    public static class EVYields {
        private final int[] values;

        public EVYields(int hp, int attack, int defense, int specialAttack, int specialDefense, int speed) {
            this.values = new int[]{hp, attack, defense, specialAttack, specialDefense, speed};
        }

        /** A new yield with every value doubled. */
        public EVYields doubleYields() {
            return new EVYields(values[0] * 2, values[1] * 2, values[2] * 2, values[3] * 2, values[4] * 2, values[5] * 2);
        }

        public int[] getValues() {
            return values.clone();
        }

        public int getTotal() {
            return Arrays.stream(values).sum();
        }

        @Override
        public String toString() {
            return "EVYields" + Arrays.toString(values);
        }
    }
}
