// Stand-in for the Pokémon host's level container: experience awards that post ExperienceGainEvent.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.events.ExperienceGainEvent;

import net.neoforged.neoforge.common.NeoForge;

public class PokemonLevelContainer {
    private final Pokemon pokemon;

    public PokemonLevelContainer(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    /**
     * Posts ExperienceGainEvent (no fainted Pokémon) on NeoForge.EVENT_BUS, then adds the event's final experience,
     * levelling up through the species' experience group.
     */
    public void awardEXP(int experience, ExperienceGainType type) {
        awardEXP(experience, type, null);
    }

    public void awardEXP(int experience, ExperienceGainType type, Pokemon fainted) {
        ExperienceGainEvent event = new ExperienceGainEvent(pokemon, experience, type, fainted);
        NeoForge.EVENT_BUS.post(event);
        pokemon.addExperience(event.getExperience());
    }
}
