// Stand-in for Pixelmon's proxy battle participant (a boss fought through a proxy): only the type the mod tests for.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import java.util.List;
import net.minecraft.world.entity.Entity;

/** A participant standing in for a boss Pokémon; it has no entity of its own. */
public class ProxyBattleParticipant extends BattleParticipant {

    public ProxyBattleParticipant(Pokemon pokemon) {
        super(List.of(pokemon));
    }

    @Override
    public Entity getEntity() {
        return null;
    }
}
