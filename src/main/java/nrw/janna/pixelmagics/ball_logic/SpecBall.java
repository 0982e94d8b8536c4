/*
 * Catch-bonus rule that packs two values into one configured number. The integer part is the bonus
 * to pay, and the fraction names the single species that earns it.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class SpecBall implements BallLogic {

    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double whole = type.getCatchBonus();
        int pokemonDex= pokemon.getSpecies().getDex();
        // configured bonus encodes the rate as integer part and the target dex number as fraction * 10000
        int rate = (int) (Math.floor(whole));
        // Rounding rather than truncating absorbs floating-point error. With 3.0025, the fraction
        // times 10000 can come out just under 25; round gives 25, where a plain cast would give
        // 24.
        int targetDex = (int) (Math.round((whole - rate)*10000));
        // A configured value with no fraction yields a target dex of 0, which matches only a
        // Pokémon whose dex is 0.
        boolean spectest = (pokemonDex == targetDex);
        BallUtil.debugmsg(thrower,"<"+thrower.getName().getString()+"> "+ whole + " §6-> §7dex:§f" + targetDex + "§7" + "=" + pokemonDex + "? §6->§f" +spectest+"§7:"+rate);
        // The matching species gets the integer part, so 3.0025 pays 3.0. Any other species gets
        // 1.0.
        return (spectest) ? rate : 1.0;

    }
}
