/*
 * Turns a ball's configured catch bonus into a single-species restriction. The integer part is the
 * catch rate, and the first four decimal digits are the National Dex number the ball accepts. On a
 * mismatch the thrower is told which species the ball is for, gets the ball back unless in
 * creative mode, and the bonus is 0.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class SpecOneBall implements BallLogic {
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {

        double whole = type.getCatchBonus();
        final int pokemonDex = pokemon.getSpecies().getDex();
        final int rate = (int) Math.floor(whole);
        // For a bonus of 3.0025, rate is 3 and targetDex is round(0.0025 * 10000) = 25; rounding
        // absorbs floating-point error in the fraction.
        final int targetDex = (int) Math.round((whole - rate) * 10000.0D);
        final String name = PixelmonSpecies.fromDex(targetDex)
                .orElse(PixelmonSpecies.MISSINGNO.getValueUnsafe())
                .getName();
        final boolean spectest = pokemonDex == targetDex;
        BallUtil.debugmsg(thrower,
                "<" + thrower.getName().getString() + "> " + whole + " §6-> §7dex:§f" + targetDex + "§7=" + pokemonDex + "? §6->§f" + spectest
                        + "§7:" + rate);

        if (!spectest) {
            thrower.sendSystemMessage(
                    Component.literal("This Poké Ball can only catch " + name + "."));
            if (!thrower.isCreative()) {
                thrower.addItem(type.getBallItem());
            }
        }
        return spectest ? rate : 0D;
    }
}
