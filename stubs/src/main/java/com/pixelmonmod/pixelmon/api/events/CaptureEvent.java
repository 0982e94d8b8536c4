// Stand-in for Pixelmon's capture events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.raids.RaidData;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class CaptureEvent {

    /** Posted when a thrown ball starts its capture attempt. */
    public static class StartCapture extends Event {
        private final ServerPlayer player;
        private final PokeBallEntity pokeBall;
        private final CaptureValues captureValues;

        public StartCapture(ServerPlayer player, PokeBallEntity pokeBall, CaptureValues captureValues) {
            this.player = player;
            this.pokeBall = pokeBall;
            this.captureValues = captureValues;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public PokeBallEntity getPokeBall() {
            return pokeBall;
        }

        public CaptureValues getCaptureValues() {
            return captureValues;
        }
    }

    /** Posted when a player caught the boss of a raid. */
    public static class SuccessfulRaidCapture extends Event {
        private final ServerPlayer player;
        private final Pokemon raidPokemon;
        private final RaidData raid;

        public SuccessfulRaidCapture(ServerPlayer player, Pokemon raidPokemon, RaidData raid) {
            this.player = player;
            this.raidPokemon = raidPokemon;
            this.raid = raid;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public Pokemon getRaidPokemon() {
            return raidPokemon;
        }

        public RaidData getRaid() {
            return raid;
        }
    }

    /** The numbers of one capture attempt: the Pokémon's catch rate and the ball's bonus. */
    public static class CaptureValues {
        private final int catchRate;
        private final double ballBonus;

        public CaptureValues(int catchRate, double ballBonus) {
            this.catchRate = catchRate;
            this.ballBonus = ballBonus;
        }

        public int getCatchRate() {
            return catchRate;
        }

        @Override
        public String toString() {
            return "CaptureValues{catchRate=" + catchRate + ", ballBonus=" + ballBonus + "}";
        }
    }
}
