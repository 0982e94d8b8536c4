/*
 * Keeps the ball's configured catch bonus and, in its after-effect, adds one ribbon to the
 * Pokémon, picked at random with equal odds from a fixed list of 32 registry ribbons. The two
 * methods share no state: the catch bonus does not depend on the ribbon, and the ribbon is drawn
 * again on each call.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.player.Player;

public class MarkBall implements BallLogic {

    /**
     * Passes the configured bonus through unchanged, so this ball catches exactly as its type is
     * configured and only differs in its after-effect.
     */
    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        return defaultbonusfromfile;
    }

    /**
     * Draws one number and adds exactly the matching ribbon, so each call adds at most one.
     * Calling it again for the same Pokémon can add another ribbon or the same one again, because
     * nothing here checks which ribbons it already has.
     */
    @Override public void doAfterEffect(PokeBall type, PokeBallEntity pokeBallEntity, Pokemon pokemon) {
    // The upper bound of nextInt is exclusive, so 32+1 gives draws from 1 to 32, matching the 32
    // cases below, each with a chance of 1/32.
    int ribbIndex = ThreadLocalRandom.current().nextInt(1, 32+1);
        // The case numbers only set the order of the list. When adding or removing a ribbon,
        // change the bound above to the new number of cases so that every case stays reachable and
        // the odds stay equal.
        switch (ribbIndex) {
            case 1: pokemon.addRibbon(RibbonRegistry.UNCOMMON.getValueUnsafe()); break;
            case 2: pokemon.addRibbon(RibbonRegistry.RARE.getValueUnsafe()); break;
            case 3: pokemon.addRibbon(RibbonRegistry.ROWDY.getValueUnsafe()); break;
            case 4: pokemon.addRibbon(RibbonRegistry.ABSENT_MINDED.getValueUnsafe()); break;
            case 5: pokemon.addRibbon(RibbonRegistry.JITTERY.getValueUnsafe()); break;
            case 6: pokemon.addRibbon(RibbonRegistry.EXCITED.getValueUnsafe()); break;
            case 7: pokemon.addRibbon(RibbonRegistry.CHARISMATIC.getValueUnsafe()); break;
            case 8: pokemon.addRibbon(RibbonRegistry.CALMNESS.getValueUnsafe()); break;
            case 9: pokemon.addRibbon(RibbonRegistry.INTENSE.getValueUnsafe()); break;
            case 10: pokemon.addRibbon(RibbonRegistry.ZONED_OUT.getValueUnsafe()); break;
            case 11: pokemon.addRibbon(RibbonRegistry.JOYFUL.getValueUnsafe()); break;
            case 12: pokemon.addRibbon(RibbonRegistry.ANGRY.getValueUnsafe()); break;
            case 13: pokemon.addRibbon(RibbonRegistry.SMILEY.getValueUnsafe()); break;
            case 14: pokemon.addRibbon(RibbonRegistry.TEARY.getValueUnsafe()); break;
            case 15: pokemon.addRibbon(RibbonRegistry.UPBEAT.getValueUnsafe()); break;
            case 16: pokemon.addRibbon(RibbonRegistry.PEEVED.getValueUnsafe()); break;
            case 17: pokemon.addRibbon(RibbonRegistry.INTELLECTUAL.getValueUnsafe()); break;
            case 18: pokemon.addRibbon(RibbonRegistry.FEROCIOUS.getValueUnsafe()); break;
            case 19: pokemon.addRibbon(RibbonRegistry.CRAFTY.getValueUnsafe()); break;
            case 20: pokemon.addRibbon(RibbonRegistry.SCOWLING.getValueUnsafe()); break;
            case 21: pokemon.addRibbon(RibbonRegistry.KINDLY.getValueUnsafe()); break;
            case 22: pokemon.addRibbon(RibbonRegistry.FLUSTERED.getValueUnsafe()); break;
            case 23: pokemon.addRibbon(RibbonRegistry.PUMPED_UP.getValueUnsafe()); break;
            case 24: pokemon.addRibbon(RibbonRegistry.ZERO_ENERGY.getValueUnsafe()); break;
            case 25: pokemon.addRibbon(RibbonRegistry.PRIDEFUL.getValueUnsafe()); break;
            case 26: pokemon.addRibbon(RibbonRegistry.UNSURE.getValueUnsafe()); break;
            case 27: pokemon.addRibbon(RibbonRegistry.HUMBLE.getValueUnsafe()); break;
            case 28: pokemon.addRibbon(RibbonRegistry.THORNY.getValueUnsafe()); break;
            case 29: pokemon.addRibbon(RibbonRegistry.VIGOR.getValueUnsafe()); break;
            case 30: pokemon.addRibbon(RibbonRegistry.SLUMP.getValueUnsafe()); break;
            case 31: pokemon.addRibbon(RibbonRegistry.DUSK.getValueUnsafe()); break;
            case 32: pokemon.addRibbon(RibbonRegistry.DAWN.getValueUnsafe()); break;
            default: break;
        }
    }
}
