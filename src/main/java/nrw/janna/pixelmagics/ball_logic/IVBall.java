/*
 * Keeps the ball's configured catch bonus unchanged, and in its after-effect sets one randomly
 * picked IV of the Pokémon to 31.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class IVBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        return defaultbonusfromfile;
    }
    /**
     * Picks one stat with equal odds and overwrites its IV with 31, whatever the old value was. An
     * IV that is already 31 stays the same, and the other five IVs are not touched by this method.
     */
    @Override public void doAfterEffect(PokeBall type, PokeBallEntity pokeBallEntity, Pokemon pokemon) {
        // The upper bound of nextInt is exclusive, so 6+1 gives a draw from 1 to 6, one case per
        // stat below, each with a chance of 1/6.
        int statIndex = ThreadLocalRandom.current().nextInt(1, 6+1);
        BallUtil.debugmsg(pokeBallEntity, "IV index: "+statIndex);
        switch (statIndex) {
            case 1: pokemon.getIVs().setStat( BattleStatsType.HP ,31); break;
            case 2: pokemon.getIVs().setStat( BattleStatsType.ATTACK ,31); break;
            case 3: pokemon.getIVs().setStat( BattleStatsType.DEFENSE ,31); break;
            case 4: pokemon.getIVs().setStat( BattleStatsType.SPECIAL_ATTACK ,31); break;
            case 5: pokemon.getIVs().setStat( BattleStatsType.SPECIAL_DEFENSE ,31); break;
            case 6: pokemon.getIVs().setStat( BattleStatsType.SPEED ,31); break;
            default: break;
        }
    }
}
