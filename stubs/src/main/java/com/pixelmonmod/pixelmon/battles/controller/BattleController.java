// Stand-in for Pixelmon's battle controller: the participants of one battle and its turn counter.
package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRuleSet;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import java.util.ArrayList;
import java.util.List;

/** One battle: two teams of participants, the rules, the type and the turn number. */
public class BattleController {
    private final List<BattleParticipant> teamOne;
    private final List<BattleParticipant> teamTwo;
    private final BattleRuleSet rules;
    private final BattleType battleType;
    private int battleTurn;

    public BattleController(List<BattleParticipant> teamOne, List<BattleParticipant> teamTwo, BattleRuleSet rules,
                            BattleType battleType) {
        this.teamOne = List.copyOf(teamOne);
        this.teamTwo = List.copyOf(teamTwo);
        this.rules = rules;
        this.battleType = battleType;
        for (BattleParticipant participant : participants()) {
            participant.bc = this;
            participant.team = this.teamOne.contains(participant) ? 1 : 2;
        }
    }

    /** Every participant, team one first. */
    public List<BattleParticipant> participants() {
        List<BattleParticipant> all = new ArrayList<>(teamOne);
        all.addAll(teamTwo);
        return all;
    }

    public List<PlayerParticipant> getPlayers() {
        List<PlayerParticipant> players = new ArrayList<>();
        for (BattleParticipant participant : participants()) {
            if (participant instanceof PlayerParticipant player) {
                players.add(player);
            }
        }
        return players;
    }

    public BattleRuleSet getRules() {
        return rules;
    }

    public BattleType getBattleType() {
        return battleType;
    }

    /** The current turn, 0 at the start. */
    public int battleTurn() {
        return battleTurn;
    }

    /**
     * In this stub the turn only changes through this setter, while Pixelmon's own controller
     * advances it as each turn of the battle is played.
     */
    public void setBattleTurn(int battleTurn) {
        this.battleTurn = battleTurn;
    }
}
