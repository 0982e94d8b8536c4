// Stand-in for Pixelmon's spawner-block events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.spawning;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.Event;

public class PixelmonSpawnerEvent {

    /** Posted after a spawner block spawned a Pokémon (see PixelmonSpawnerTileEntity.spawnPokemon). */
    public static class Post extends Event {
        private final BlockEntity spawner;
        private final PixelmonEntity entity;

        public Post(BlockEntity spawner, PixelmonEntity entity) {
            this.spawner = spawner;
            this.entity = entity;
        }

        public BlockEntity getSpawner() {
            return spawner;
        }

        public PixelmonEntity getEntity() {
            return entity;
        }
    }
}
