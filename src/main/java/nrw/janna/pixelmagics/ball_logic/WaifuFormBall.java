/*
 * Favors catching Pokémon in a non-default form. After a catch, it switches a Pokémon still in its
 * default form to the form named after the ball. The form name is the lowercased ball name with
 * "_ball" or "-ball" removed. When the species has that form, its moveset is rerolled and its
 * ability reset; otherwise only a debug message is sent.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class WaifuFormBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();

        int fixer = 1;

        // Catch bonuses below 1 get a larger fixer
        if (defaultbonusfromfile < 1)
            fixer = 2;

        // For a bonus of 0.5, a non-default form gets 0.5 * 2 + 2 = 3.
        return pokemon.isDefaultForm()
                ? defaultbonusfromfile
                : defaultbonusfromfile * 2 + fixer;
    }

    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        if (p.isDefaultForm()) {
            String formname = type.getName().toLowerCase().replaceAll("[_-](ball)", "");
            if (p.getSpecies().hasForm(formname)) {
                p.setForm(formname);
                p.rerollMoveset();
                p.resetAbility();
            } else {
                BallUtil.debugmsg(entity,
                        "WaifuFormBall (" + type.getName() + ") §c" + p.getSpecies().getName()
                                + " doesn't have form: " + formname);
            }
        }
    }
}
