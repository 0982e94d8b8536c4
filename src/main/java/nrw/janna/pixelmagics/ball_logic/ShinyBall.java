/*
 * Ball logic that gives the configured bonus to shiny targets and 0.5 to all others, then makes
 * whatever it catches shiny.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class ShinyBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        return pokemon.isShiny() ? defaultbonusfromfile : 0.5;
    }
    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        // Pokémon that are already shiny are left alone. Every other catch is turned shiny, even
        // one caught at the 0.5 rate.
        if(!p.isShiny())
            p.setShiny();
    }
}
