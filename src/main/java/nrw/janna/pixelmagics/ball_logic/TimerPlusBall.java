package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

/**
 * Timer Ball Addition that gradually increases the catchrate with each
 * battle turn
 */

public class TimerPlusBall implements BallLogic {
    // Called to get a bonus when trying to catch.
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double cr = 1D;
        double whole = type.getCatchBonus();
        double turn = -1.0D;

        // The integer part is the highest rate, the fraction times 100 the turns to reach it: 4.05
        // gives rate 4, 5 turns, 0.6 per turn from 1.
        final int rate = (int) Math.floor(whole);
        final int round = (int) Math.round((whole - rate) * 100D);
        // The tiny addend avoids dividing by zero when the fraction is 0.
        final double ratePerTurn = (rate - 1) / (round + 1e-07f);

        // Ultra Beasts always get 0.1; outside a battle the rate stays 1.
        if (pokemon.isUltraBeast()) {
            cr = 0.1f;
        } else {
            Optional<PixelmonEntity> o = pokemon.getPixelmonEntity();
            if (o.isPresent() && o.get().battleController != null) {
                turn = o.get().battleController.battleTurn();
                // The rate rises from 1 by ratePerTurn each turn and never passes rate.
                cr = Math.min(rate, 1 + (turn * ratePerTurn));
            }
        }

        BallUtil.debugmsg(thrower,
                "<" + thrower.getName().getString() + "> " + whole +
                        " (cr @round:" + round + "=" + rate + " ratePerTurn=" + ratePerTurn + " | -> currentCR="
                        + cr + " (turn:" + turn + ")");
        return cr;
    }
}
