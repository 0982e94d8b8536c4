/*
 * Catch logic that turns the target's current health into a whole-number percentage of its maximum
 * health. It gives the ball's configured bonus only inside a band starting at 30 percent, and a
 * multiplier of 1 otherwise.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class BalanceBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
                              PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();
        // calculate Health percentage
        double maxhealth = pokemon.getMaxHealth();
        double currenthealth = pokemon.getHealth();
        // Math.round makes the percentage whole: 45 of 100 HP gives 45, while 99 of 200 HP (49.5%)
        // rounds to 50.
        double healthPercent = Math.round(currenthealth/maxhealth*100);

        BallUtil.debugmsg(thrower,"30 <- health -> 50 | = "+ healthPercent);

        // Since the value is already whole, the 49.9 bound admits 30 through 49; for example 50 or
        // 29 returns 1.
        return  (healthPercent >= 30 && healthPercent <= 49.9) ? defaultbonusfromfile : 1;
    }
}
