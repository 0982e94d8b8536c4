/*
 * Uses the ball's configured catch bonus both as its catch multiplier and as a carrier for a
 * nature. The after-effect splits the bonus into a whole part and a fractional part, then sets the
 * nature whose index the fraction holds.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Nature;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class NatureBall implements BallLogic {
    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        return defaultbonusfromfile;
    }
    @Override public void doAfterEffect(PokeBall type, PokeBallEntity pokeBallEntity, Pokemon pokemon)
    {
        // the fractional part of the catch bonus encodes the nature index
        double whole = type.getCatchBonus();
        int rate = (int) Math.floor(whole);
        // Scales four decimal places and rounds instead of truncating. For example, 1.0013 gives
        // rate 1 and an index near 13, which rounds to 13, so a product that lands just below a
        // whole number does not lose one.
        int index = (int) Math.round( (whole - rate) * 10000.0 );
        Nature nat = Nature.getNatureFromIndex(index);
        if(nat == null) {return;}
        BallUtil.debugmsg(pokeBallEntity, "BallLogic: NatureBall "+rate+". "+index+"=="+nat.name());
        pokemon.setNature(nat);
    }
}
