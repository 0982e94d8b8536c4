// Stand-in for Pixelmon's "player received a Pokémon" event: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Posted when a player gets a Pokémon; the cause is a word such as "PokeBall", "Starter" or "Command". */
public class PokemonReceivedEvent extends Event {
    private final ServerPlayer player;
    private final Pokemon pokemon;
    private final String cause;

    public PokemonReceivedEvent(ServerPlayer player, Pokemon pokemon, String cause) {
        this.player = player;
        this.pokemon = pokemon;
        this.cause = cause;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public String getCause() {
        return cause;
    }
}
