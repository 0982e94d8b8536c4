// Stand-in for the Pokémon host's level container: experience awards that post ExperienceGainEvent.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.events.ExperienceGainEvent;

import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

public class PokemonLevelContainer {
    private final Pokemon pokemon;

    public PokemonLevelContainer(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /**
     * Posts ExperienceGainEvent (no fainted Pokémon) on NeoForge.EVENT_BUS and, unless a listener cancelled it, adds
     * the event's final experience, levelling up through the species' experience group.
     */
    public void awardEXP(int experience, ExperienceGainType type) {
        awardEXP(experience, type, null);
    }

    public void awardEXP(int experience, ExperienceGainType type, Pokemon fainted) {
        ExperienceGainEvent event = new ExperienceGainEvent(pokemon, experience, type, fainted);
        IEventBus bus = NeoForge.EVENT_BUS;
        if (bus != null) {
            bus.post(event);
        }
        if (((Object) event) instanceof ICancellableEvent c && c.isCanceled()) {
            return;
        }
        pokemon.addExperience(event.getExperience());
    }

    public int getPokemonLevel() {
        return pokemon.getPokemonLevel();
    }

    public int getExp() {
        return pokemon.getExperience();
    }
}
