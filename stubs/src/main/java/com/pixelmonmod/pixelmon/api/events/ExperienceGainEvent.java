// Stand-in for Pixelmon's experience gain event: only what the mod and the level container use.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import javax.annotation.Nullable;
import net.neoforged.bus.api.Event;

/** Posted before a Pokémon gains experience; the amount left in the event is what it gains. */
public class ExperienceGainEvent extends Event {
    public final Pokemon pokemon;
    private int experience;
    private final ExperienceGainType type;
    @Nullable
    private final Pokemon faintedPokemon;

    public ExperienceGainEvent(Pokemon pokemon, int experience, ExperienceGainType type, @Nullable Pokemon faintedPokemon) {
        this.pokemon = pokemon;
        this.experience = experience;
        this.type = type;
        this.faintedPokemon = faintedPokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public ExperienceGainType getType() {
        return type;
    }

    @Nullable
    public Pokemon getFaintedPokemon() {
        return faintedPokemon;
    }
}
