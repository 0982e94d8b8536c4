// Stand-in for Pixelmon's attack events: only what the mod listens to.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import net.neoforged.bus.api.Event;

/** One attack in a battle: who uses which move on whom. */
public class AttackEvent extends Event {
    private final BattleController battleController;
    private final Attack attack;
    public final PixelmonWrapper user;
    public final PixelmonWrapper target;

    public AttackEvent(BattleController battleController, Attack attack, PixelmonWrapper user, PixelmonWrapper target) {
        this.battleController = battleController;
        this.attack = attack;
        this.user = user;
        this.target = target;
    }

    public BattleController getBattleController() {
        return battleController;
    }

    public Attack getAttack() {
        return attack;
    }

    /** Posted when the user uses the attack. */
    public static class Use extends AttackEvent {
        public Use(BattleController battleController, Attack attack, PixelmonWrapper user, PixelmonWrapper target) {
            super(battleController, attack, user, target);
        }
    }

    /** Posted when the type effectiveness of the attack on the target is worked out (1 = normal). */
    public static class TypeEffectiveness extends AttackEvent {
        private double effectiveness;
        private Effectiveness effectivenessSet;

        public TypeEffectiveness(BattleController battleController, Attack attack, PixelmonWrapper user, PixelmonWrapper target,
                                 double effectiveness) {
            super(battleController, attack, user, target);
            this.effectiveness = effectiveness;
        }

        public double getEffectiveness() {
            return effectiveness;
        }

        public void setEffectiveness(Effectiveness effectiveness) {
            this.effectivenessSet = effectiveness;
            this.effectiveness = effectiveness.value;
        }

        /** The constant last given to setEffectiveness, or null while nothing changed it. */
        public Effectiveness getEffectivenessSet() {
            return effectivenessSet;
        }
    }

    /** Posted with the damage the attack is about to deal; listeners change the field. */
    public static class Damage extends AttackEvent {
        public double damage;

        public Damage(BattleController battleController, Attack attack, PixelmonWrapper user, PixelmonWrapper target, double damage) {
            super(battleController, attack, user, target);
            this.damage = damage;
        }
    }
}
