// Stand-in for Pixelmon's raid boss battle participant: only the type the mod tests for.
package com.pixelmonmod.pixelmon.battles.raids;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import java.util.List;
import net.minecraft.world.entity.Entity;

/** The boss of a raid in a battle; it has no entity of its own. */
public class RaidBossPixelmonParticipant extends BattleParticipant {

    public RaidBossPixelmonParticipant(Pokemon boss) {
        super(List.of(boss));
    }

    @Override
    public Entity getEntity() {
        return null;
    }
}
