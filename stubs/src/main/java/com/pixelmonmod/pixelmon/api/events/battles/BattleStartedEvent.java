// Stand-in for Pixelmon's battle start events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BattleStartedEvent {

    /** Posted by BattleBuilder.start before the battle is registered; cancelling stops the battle. */
    public static class Pre extends Event implements ICancellableEvent {
        private final BattleController battleController;

        public Pre(BattleController battleController) {
            this.battleController = battleController;
        }

        public BattleController getBattleController() {
            return battleController;
        }
    }
}
