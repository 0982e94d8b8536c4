/*
 * Catch-bonus rule that grants the configured bonus only to species whose national dex number
 * falls in a fixed inclusive range, and a neutral 1.0 to all others.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class PaldeaBall implements BallLogic {

    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {

        double defaultbonusfromfile= type.getCatchBonus();
        // Sends the dex to the thrower through BallUtil.debugmsg before the range check runs.
        BallUtil.debugmsg(thrower,"Dex: "+pokemon.getDex());
        // Both bounds are inclusive, so dex 906 and dex 1200 get the configured bonus, while dex
        // 905 gets 1.0.
        return (pokemon.getSpecies().getDex()>=906 && pokemon.getSpecies().getDex()<=1200) ? defaultbonusfromfile : 1.0D;
    }

}
