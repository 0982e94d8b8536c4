/*
 * Catch-bonus rule based on the world height of the target's entity. At Y 110 or above the
 * configured bonus applies, lower down the value is 1.0, and with no entity present the result is
 * 0.
 */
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

public class SkyBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        Optional<PixelmonEntity> e= pokemon.getPixelmonEntity();
        if(e.isPresent()) {
            // Y is floored before the comparison, so 109.9 becomes 109 and fails while 110.0
            // passes. Negative heights round down, so -0.5 becomes -1.
            int y = (int) Math.floor(e.get().getY());
            BallUtil.debugmsg(thrower,""+y);
            return (y>=110)? defaultbonusfromfile : 1.0;
        }
        // Reached only when getPixelmonEntity is empty, and the bonus is then 0 rather than the
        // neutral 1.0.
        return 0D;
    }
}
