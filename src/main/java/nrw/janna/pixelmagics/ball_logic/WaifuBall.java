/*
 * Favors catching Pokémon that carry a palette other than "none" and are not shiny. After a catch,
 * it gives the palette named after the ball to any Pokémon still on "none". The palette name is
 * the ball's lowercased name with "_ball" or "-ball" removed, and it is applied only if the
 * species has it.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class WaifuBall implements BallLogic {
    /**
     * Does logic for the Waifu Ball.
     */
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();

        int fixer = 1;

        // Catch bonuses below 1 get a larger fixer
        if (defaultbonusfromfile < 1)
            fixer = 2;

        // A bonus of 1.5 becomes 1.5 * 2 + 1 = 4, while 0.5 becomes 0.5 * 2 + 2 = 3; shiny or
        // "none"-palette Pokémon keep the plain bonus.
        return !pokemon.isPalette("none") && !pokemon.isShiny()
                ? defaultbonusfromfile * 2 + fixer
                : defaultbonusfromfile;
    }

    /**
     * Does the pallete reward.
     */
    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        if (p.isPalette("none")) {
            String palletenname = type.getName().toLowerCase().replaceAll("[_-](ball)", "");
            if (p.hasPalette(palletenname)) {
                p.setPalette(palletenname);
            } else {
                BallUtil.debugmsg(entity,
                        "WaifuBall (" + type.getName() + ") §c" + p.getSpecies().getName()
                                + " doesn't have palette: " + palletenname);
            }

        }
    }
}
