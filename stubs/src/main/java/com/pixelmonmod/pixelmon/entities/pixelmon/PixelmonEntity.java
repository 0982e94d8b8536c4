// Stand-in for Pixelmon's Pokémon entity: the Pokémon it shows and the entity state the mod sets and reads.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.aggression.Aggression;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.entities.SpawnLocationType;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A Pokémon in the world. Its owner is the online player whose party holds the Pokémon. */
public class PixelmonEntity extends LivingEntity {
    /** The battle this entity is in, null outside battle. */
    public BattleController battleController;

    private Pokemon pokemon;
    @Nullable
    private BossTier bossTier;
    private SpawnLocationType spawnLocation = SpawnLocationType.LAND;
    @Nullable
    private Aggression aggression;
    @Nullable
    private ShaderParameters shaderParameters;
    private float pixelmonScale = 1.0f;

    public PixelmonEntity(Level level, Pokemon pokemon) {
        super(level);
        setPokemon(pokemon);
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
        pokemon.setPixelmonEntity(this);
    }

    @Nullable
    public BossTier getBossTier() {
        return bossTier;
    }

    public void setBossTier(BossTier bossTier) {
        this.bossTier = bossTier;
    }

    public boolean isBossPokemon() {
        return bossTier != null && bossTier.isBoss();
    }

    public SpawnLocationType getSpawnLocation() {
        return spawnLocation;
    }

    public void setSpawnLocation(SpawnLocationType spawnLocation) {
        this.spawnLocation = spawnLocation;
    }

    @Nullable
    public Aggression getAggression() {
        return aggression;
    }

    public void setAggression(Aggression aggression) {
        this.aggression = aggression;
    }

    @Nullable
    public ServerPlayer getOwner() {
        return pokemon.getOwnerPlayer();
    }

    @Nullable
    public UUID getOwnerUUID() {
        ServerPlayer owner = getOwner();
        return owner == null ? null : owner.getUUID();
    }

    public boolean hasOwner() {
        return getOwner() != null;
    }

    public boolean isLegendary() {
        return pokemon.isLegendary();
    }

    /** True when the Pokémon carries the "uncatchable" flag. */
    public boolean isUncatchable() {
        return pokemon.hasFlag("uncatchable");
    }

    /** True when the Pokémon carries the "unbattleable" flag. */
    public boolean isUnbattleable() {
        return pokemon.hasFlag("unbattleable");
    }

    @Nullable
    public ShaderParameters getShaderParameters() {
        return shaderParameters;
    }

    public void setShaderParameters(@Nullable ShaderParameters shaderParameters) {
        this.shaderParameters = shaderParameters;
    }

    public float getPixelmonScale() {
        return pixelmonScale;
    }

    public void setPixelmonScale(float pixelmonScale) {
        this.pixelmonScale = pixelmonScale;
    }

    /** Would send the changed data to clients; nothing to do here. */
    public void update(EnumUpdateType... types) {
    }

    /** Would rebuild the movement AI; nothing to do here. */
    public void resetAI() {
    }

    /** Would resend the synced entity data; nothing to do here. */
    public void resetDataWatchers() {
    }
}
