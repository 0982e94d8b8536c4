// Stand-in for Pixelmon's turn end event: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import net.neoforged.bus.api.Event;

/** Posted at the end of each battle turn. */
public class TurnEndEvent extends Event {
    private final BattleController battleController;

    public TurnEndEvent(BattleController battleController) {
        this.battleController = battleController;
    }

    public BattleController getBattleController() {
        return battleController;
    }
}
