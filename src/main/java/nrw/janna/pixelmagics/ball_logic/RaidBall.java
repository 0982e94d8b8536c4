/*
 * Catch-bonus rule that applies the configured bonus to Pokémon with a Dynamax level of at least
 * 1, and a reduced 0.5 to all others.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class RaidBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        BallUtil.debugmsg(thrower,"DynamaxLevel == " + pokemon.getDynamaxLevel());
        // A Dynamax level of 0 returns 0.5 whatever bonus is configured, so this ball does worse
        // than a neutral 1.0 on such targets.
        return (pokemon.getDynamaxLevel()>=1) ? defaultbonusfromfile : 0.5D;
    }
}
