// Stand-in for Pixelmon's wild Pokémon battle participant: only what the mod calls.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import java.util.List;
import net.minecraft.world.entity.Entity;

/** A wild Pokémon entity in a battle. */
public class WildPixelmonParticipant extends BattleParticipant {
    private final PixelmonEntity entity;

    public WildPixelmonParticipant(PixelmonEntity entity) {
        super(List.of(entity.getPokemon()));
        this.entity = entity;
    }

    @Override
    public Entity getEntity() {
        return entity;
    }
}
