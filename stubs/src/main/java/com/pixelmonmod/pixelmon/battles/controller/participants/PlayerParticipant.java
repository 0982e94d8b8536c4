// Stand-in for Pixelmon's player battle participant: only what the mod calls.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A player fighting with the given party Pokémon. */
public class PlayerParticipant extends BattleParticipant {
    public final ServerPlayer player;

    public PlayerParticipant(ServerPlayer player, List<Pokemon> team) {
        super(team);
        this.player = player;
    }

    @Override
    public Entity getEntity() {
        return player;
    }
}
