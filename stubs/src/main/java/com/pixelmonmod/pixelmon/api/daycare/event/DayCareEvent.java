// Stand-in for Pixelmon's day-care events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.daycare.event;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class DayCareEvent {

    /** Posted after a player collected what the day care holds; the child may be null. */
    public static class PostCollect extends Event {
        private final ServerPlayer player;
        private final Pokemon childGiven;

        public PostCollect(ServerPlayer player, Pokemon childGiven) {
            this.player = player;
            this.childGiven = childGiven;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public Pokemon getChildGiven() {
            return childGiven;
        }
    }
}
