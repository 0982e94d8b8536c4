/*
 * Ball logic that uses the configured catch bonus unchanged and, after a capture, sets the EVs of
 * one randomly chosen battle stat to 252. Other stats keep their EVs, and the thrower gets a debug
 * message with the chosen index.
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

public class EVBall implements BallLogic {
	@Override
	public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon,
							  PokeBallMode mode) {
		double defaultbonusfromfile = type.getCatchBonus();
		return defaultbonusfromfile;
	}

	@Override
	public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
		// nextInt(1,7) yields 1 to 6 with equal odds, one value for each case below, so exactly
		// one stat is changed and no default branch is reached.
		int statIndex = ThreadLocalRandom.current().nextInt(1,7);
		BallUtil.debugmsg(entity, "EV index: "+statIndex);
		switch(statIndex){
			// Each case overwrites the chosen stat's EVs with 252 rather than adding to them; for
			// example, index 1 sets HP EVs to 252 even if they were already 100.
			case 1: p.getEVs().setStat(BattleStatsType.HP, 252); break;
			case 2: p.getEVs().setStat(BattleStatsType.ATTACK, 252); break;
			case 3: p.getEVs().setStat(BattleStatsType.DEFENSE, 252); break;
			case 4: p.getEVs().setStat(BattleStatsType.SPECIAL_ATTACK, 252); break;
			case 5: p.getEVs().setStat(BattleStatsType.SPECIAL_DEFENSE, 252); break;
			case 6: p.getEVs().setStat(BattleStatsType.SPEED, 252); break;
		}
	}
}
