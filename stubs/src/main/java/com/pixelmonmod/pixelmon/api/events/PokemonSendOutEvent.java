// Stand-in for Pixelmon's send-out events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class PokemonSendOutEvent {

    /** Posted before a player sends a Pokémon out of the party. */
    public static class Pre extends Event {
        private final ServerPlayer player;
        private final Pokemon pokemon;

        public Pre(ServerPlayer player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }
    }
}
