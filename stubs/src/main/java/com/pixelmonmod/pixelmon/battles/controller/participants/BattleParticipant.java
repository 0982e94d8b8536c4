// Stand-in for Pixelmon's battle participant: one side's member in a battle and its Pokémon.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

/** A member of a battle; allPokemon wraps each of its Pokémon, the first one leading. */
public abstract class BattleParticipant {
    public PixelmonWrapper[] allPokemon;
    /** The battle this participant is in, set when the controller is made. */
    public BattleController bc;
    /** 1 or 2: the team within the battle. */
    public int team;

    protected BattleParticipant(List<Pokemon> pokemon) {
        this.allPokemon = new PixelmonWrapper[pokemon.size()];
        for (int i = 0; i < pokemon.size(); i++) {
            allPokemon[i] = new PixelmonWrapper(this, pokemon.get(i));
        }
    }

    /** The entity standing for this participant in the world, or null. */
    @Nullable
    public abstract Entity getEntity();
}
