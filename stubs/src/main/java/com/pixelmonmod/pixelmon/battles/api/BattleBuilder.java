// Stand-in for Pixelmon's battle builder: only what the mod calls; start registers the battle.
package com.pixelmonmod.pixelmon.battles.api;

import com.pixelmonmod.pixelmon.api.battles.BattleType;
import com.pixelmonmod.pixelmon.api.events.battles.BattleStartedEvent;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRuleSet;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Builds a battle. start posts BattleStartedEvent.Pre; unless a listener cancels it, the battle is
 * registered in BattleRegistry and each wild entity gets its battleController.
 */
public class BattleBuilder {
    private BattleRuleSet rules = BattleRuleSet.AG;
    private final List<BattleParticipant> teamOne = new ArrayList<>();
    private final List<BattleParticipant> teamTwo = new ArrayList<>();
    private BattleType battleType = BattleType.SINGLE;

    public static BattleBuilder builder() {
        return new BattleBuilder();
    }

    public BattleBuilder rules(BattleRuleSet rules) {
        this.rules = rules;
        return this;
    }

    public BattleBuilder teamOne(BattleParticipant... participants) {
        teamOne.addAll(List.of(participants));
        return this;
    }

    public BattleBuilder teamTwo(BattleParticipant... participants) {
        teamTwo.addAll(List.of(participants));
        return this;
    }

    public BattleBuilder setBattleType(BattleType battleType) {
        this.battleType = battleType;
        return this;
    }

    /** Starts the battle; answers its controller, or null when a listener cancelled the start. */
    @Nullable
    public BattleController start(RegistryAccess registryAccess) {
        BattleController controller = new BattleController(teamOne, teamTwo, rules, battleType);
        BattleStartedEvent.Pre pre = new BattleStartedEvent.Pre(controller);
        NeoForge.EVENT_BUS.post(pre);
        if (pre.isCanceled()) {
            return null;
        }
        BattleRegistry.registerBattle(controller);
        return controller;
    }
}
