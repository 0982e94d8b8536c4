/*
 * Ball logic keyed on the rainbow palette. getCatchBonus returns a fixed 255.0 when
 * hasPalette("rainbow") is true and the configured bonus otherwise. doAfterEffect gives every
 * caught Pokémon the pride ribbon and sets the rainbow palette on those that pass the same check.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class PrideBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        // The 255.0 replaces the configured bonus outright; it is not added to it or multiplied
        // with it.
        if(pokemon.hasPalette("rainbow")){
            BallUtil.debugmsg(thrower,"has Rainbow? " + pokemon.hasPalette("rainbow"));
            return 255.0;
        }
        return defaultbonusfromfile;
    }
    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {

        // Adds the pride ribbon on every catch, whatever the palette.
        p.addRibbon(RibbonRegistry.getRibbon("pride").getValueUnsafe());
        // The palette is set only when the same check that earned the 255.0 bonus passes, so other
        // Pokémon keep their palette.
        if(p.hasPalette("rainbow")) {
            p.setPalette("rainbow");
        }
    }
}
