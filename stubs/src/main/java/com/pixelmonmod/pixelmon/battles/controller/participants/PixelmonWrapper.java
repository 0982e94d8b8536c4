// Stand-in for Pixelmon's in-battle Pokémon wrapper: only what the mod calls.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.enums.DynamaxState;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A Pokémon of a participant during a battle: its statuses, dynamax state and health. */
public class PixelmonWrapper {
    private final BattleParticipant participant;
    private final Pokemon pokemon;
    private final List<StatusType> statuses = new ArrayList<>();
    private DynamaxState dynamaxState = DynamaxState.NONE;

    public PixelmonWrapper(BattleParticipant participant, Pokemon pokemon) {
        this.participant = participant;
        this.pokemon = pokemon;
    }

    public Pokemon getOriginalPokemon() {
        return pokemon;
    }

    /** The player owning this Pokémon: the player participant's player, else the Pokémon's owner. */
    @Nullable
    public ServerPlayer getPlayerOwner() {
        if (participant instanceof PlayerParticipant player) {
            return player.player;
        }
        return pokemon.getOwnerPlayer();
    }

    @Nullable
    public ServerPlayer getOwnerPlayer() {
        return getPlayerOwner();
    }

    public Optional<PixelmonEntity> getPixelmonEntity() {
        return pokemon.getPixelmonEntity();
    }

    @Nullable
    public Entity getEntity() {
        return getPixelmonEntity().orElse(null);
    }

    /**
     * This stub keeps statuses only as bare types that have no effect on the battle, while
     * Pixelmon's wrapper holds status objects that act during each turn.
     */
    public void addStatus(StatusType status) {
        if (!statuses.contains(status)) {
            statuses.add(status);
        }
    }

    public boolean hasStatus(StatusType status) {
        return statuses.contains(status);
    }

    public List<StatusType> getStatuses() {
        return List.copyOf(statuses);
    }

    public void removeStatuses(StatusType... types) {
        statuses.removeAll(List.of(types));
    }

    public int getHealth() {
        return pokemon.getHealth();
    }

    public int getMaxHealth() {
        return pokemon.getMaxHealth();
    }

    /** Health as a percentage of max health, 0 to 100. */
    public float getHealthPercent() {
        float max = getMaxHealth();
        return max <= 0 ? 0f : getHealth() * 100f / max;
    }

    /** Heals by the given percentage of max health, never above max health. */
    public void healByPercent(int percent) {
        int max = getMaxHealth();
        int healed = getHealth() + (int) Math.ceil(max * percent / 100.0);
        pokemon.setHealth(Math.min(max, healed));
    }

    public boolean isPokemon(Species... species) {
        for (Species s : species) {
            if (s == pokemon.getSpecies()) {
                return true;
            }
        }
        return false;
    }

    public DynamaxState getDynamaxState() {
        return dynamaxState;
    }

    public void setDynamaxState(DynamaxState dynamaxState) {
        this.dynamaxState = dynamaxState;
    }

    public int getDynamaxLevel() {
        return pokemon.getDynamaxLevel();
    }

    public boolean isLegendary() {
        return pokemon.isLegendary();
    }
}
