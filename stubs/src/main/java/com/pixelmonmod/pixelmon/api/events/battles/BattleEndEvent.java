// Stand-in for Pixelmon's battle end event: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import java.util.Map;
import net.neoforged.bus.api.Event;

/** Posted when a battle is over, with each participant's result. */
public class BattleEndEvent extends Event {
    private final BattleController battleController;
    private final Map<BattleParticipant, Result> results;

    public BattleEndEvent(BattleController battleController, Map<BattleParticipant, Result> results) {
        this.battleController = battleController;
        this.results = results;
    }

    public BattleController getBattleController() {
        return battleController;
    }

    public Map<BattleParticipant, Result> getResults() {
        return results;
    }

    /** How a battle ended for one participant. */
    public enum Result {
        VICTORY, DEFEAT, DRAW, FLEE
    }
}
