// Stand-in for Pixelmon's spawner block entity: the Pokémon it spawned, and a spawn that posts the spawner event.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import com.pixelmonmod.pixelmon.api.events.spawning.PixelmonSpawnerEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;

/** A spawner block; it keeps the Pokémon it spawned until they are despawned. */
public class PixelmonSpawnerTileEntity extends BlockEntity {
    private final List<PixelmonEntity> spawned = new ArrayList<>();

    public PixelmonSpawnerTileEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    /**
     * Host action: spawns the Pokémon one block above the spawner, adds it to the level, keeps it
     * and posts PixelmonSpawnerEvent.Post.
     */
    public PixelmonEntity spawnPokemon(Pokemon pokemon) {
        PixelmonEntity entity = new PixelmonEntity(getLevel(), pokemon);
        BlockPos pos = getBlockPos();
        entity.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        getLevel().addFreshEntity(entity);
        spawned.add(entity);
        NeoForge.EVENT_BUS.post(new PixelmonSpawnerEvent.Post(this, entity));
        return entity;
    }

    /** Removes every Pokémon this spawner spawned from the world. */
    public void despawnAllPokemon() {
        for (PixelmonEntity entity : spawned) {
            if (!entity.isRemoved()) {
                entity.remove(Entity.RemovalReason.DISCARDED);
            }
        }
        spawned.clear();
    }
}
