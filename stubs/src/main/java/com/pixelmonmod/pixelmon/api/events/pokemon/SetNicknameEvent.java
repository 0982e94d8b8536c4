// Stand-in for Pixelmon's nickname event: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted when a player renames a Pokémon; cancelling keeps the old name. */
public class SetNicknameEvent extends Event implements ICancellableEvent {
    public final ServerPlayer player;
    public final Pokemon pokemon;
    public String nickname;

    public SetNicknameEvent(ServerPlayer player, Pokemon pokemon, String nickname) {
        this.player = player;
        this.pokemon = pokemon;
        this.nickname = nickname;
    }
}
