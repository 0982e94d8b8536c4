package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.player.Player;

/**
 * Ball with the normal configured catch bonus that gives one random ribbon after capture.
 */
public class MarkBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        return defaultbonusfromfile;
    }

    /**
     * Exactly one ribbon is added per call; no ribbon is removed or replaced here.
     */
    @Override public void doAfterEffect(PokeBall type, PokeBallEntity pokeBallEntity, Pokemon pokemon) {
    // The upper bound is exclusive, so this rolls 1 to 32, each case equally likely at one in 32.
    // Adding or removing a case means changing 32 in step. If the bound is too small, the last
    // cases can never be rolled. If it is too large, the extra rolls fall to default and give no
    // ribbon at all.
    int ribbIndex = ThreadLocalRandom.current().nextInt(1, 32+1);
        switch (ribbIndex) {
            // Each registry entry is cast to RibbonType before it is added, so every entry listed
            // must hold a value of that type.
            case 1: pokemon.addRibbon( (RibbonType) RibbonRegistry.UNCOMMON.getValueUnsafe()); break;
            case 2: pokemon.addRibbon( (RibbonType) RibbonRegistry.RARE.getValueUnsafe()); break;
            case 3: pokemon.addRibbon( (RibbonType) RibbonRegistry.ROWDY.getValueUnsafe()); break;
            case 4: pokemon.addRibbon( (RibbonType) RibbonRegistry.ABSENT_MINDED.getValueUnsafe()); break;
            case 5: pokemon.addRibbon( (RibbonType) RibbonRegistry.JITTERY.getValueUnsafe()); break;
            case 6: pokemon.addRibbon( (RibbonType) RibbonRegistry.EXCITED.getValueUnsafe()); break;
            case 7: pokemon.addRibbon( (RibbonType) RibbonRegistry.CHARISMATIC.getValueUnsafe()); break;
            case 8: pokemon.addRibbon( (RibbonType) RibbonRegistry.CALMNESS.getValueUnsafe()); break;
            case 9: pokemon.addRibbon( (RibbonType) RibbonRegistry.INTENSE.getValueUnsafe()); break;
            case 10: pokemon.addRibbon( (RibbonType) RibbonRegistry.ZONED_OUT.getValueUnsafe()); break;
            case 11: pokemon.addRibbon( (RibbonType) RibbonRegistry.JOYFUL.getValueUnsafe()); break;
            case 12: pokemon.addRibbon( (RibbonType) RibbonRegistry.ANGRY.getValueUnsafe()); break;
            case 13: pokemon.addRibbon( (RibbonType) RibbonRegistry.SMILEY.getValueUnsafe()); break;
            case 14: pokemon.addRibbon( (RibbonType) RibbonRegistry.TEARY.getValueUnsafe()); break;
            case 15: pokemon.addRibbon( (RibbonType) RibbonRegistry.UPBEAT.getValueUnsafe()); break;
            case 16: pokemon.addRibbon( (RibbonType) RibbonRegistry.PEEVED.getValueUnsafe()); break;
            case 17: pokemon.addRibbon( (RibbonType) RibbonRegistry.INTELLECTUAL.getValueUnsafe()); break;
            case 18: pokemon.addRibbon( (RibbonType) RibbonRegistry.FEROCIOUS.getValueUnsafe()); break;
            case 19: pokemon.addRibbon( (RibbonType) RibbonRegistry.CRAFTY.getValueUnsafe()); break;
            case 20: pokemon.addRibbon( (RibbonType) RibbonRegistry.SCOWLING.getValueUnsafe()); break;
            case 21: pokemon.addRibbon( (RibbonType) RibbonRegistry.KINDLY.getValueUnsafe()); break;
            case 22: pokemon.addRibbon( (RibbonType) RibbonRegistry.FLUSTERED.getValueUnsafe()); break;
            case 23: pokemon.addRibbon( (RibbonType) RibbonRegistry.PUMPED_UP.getValueUnsafe()); break;
            case 24: pokemon.addRibbon( (RibbonType) RibbonRegistry.ZERO_ENERGY.getValueUnsafe()); break;
            case 25: pokemon.addRibbon( (RibbonType) RibbonRegistry.PRIDEFUL.getValueUnsafe()); break;
            case 26: pokemon.addRibbon( (RibbonType) RibbonRegistry.UNSURE.getValueUnsafe()); break;
            case 27: pokemon.addRibbon( (RibbonType) RibbonRegistry.HUMBLE.getValueUnsafe()); break;
            case 28: pokemon.addRibbon( (RibbonType) RibbonRegistry.THORNY.getValueUnsafe()); break;
            case 29: pokemon.addRibbon( (RibbonType) RibbonRegistry.VIGOR.getValueUnsafe()); break;
            case 30: pokemon.addRibbon( (RibbonType) RibbonRegistry.SLUMP.getValueUnsafe()); break;
            case 31: pokemon.addRibbon( (RibbonType) RibbonRegistry.DUSK.getValueUnsafe()); break;
            case 32: pokemon.addRibbon( (RibbonType) RibbonRegistry.DAWN.getValueUnsafe()); break;
            default: break;
        }
    }
}
