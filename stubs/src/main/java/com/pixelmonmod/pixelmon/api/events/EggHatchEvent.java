// Stand-in for Pixelmon's egg hatch events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class EggHatchEvent {

    /** Posted before an egg of the player hatches. */
    public static class Pre extends Event {
        private final ServerPlayer player;

        public Pre(ServerPlayer player) {
            this.player = player;
        }

        public ServerPlayer getPlayer() {
            return player;
        }
    }
}
