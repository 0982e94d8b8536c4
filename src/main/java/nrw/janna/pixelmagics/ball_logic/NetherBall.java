/*
 * Gives the configured catch bonus when the ball is in the Nether dimension and a fixed 0.5
 * anywhere else.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class NetherBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        // The dimension comes from the thrown ball's own level, not from the owner's, so the
        // ball's location decides which value is used.
        Level place = pokeBallEntity.level();
        boolean specialarea = place.dimension() == Level.NETHER;
        double defaultbonusfromfile = type.getCatchBonus();
        if (specialarea) {
            return defaultbonusfromfile;
        } else {return (0.5);}
    }

}
