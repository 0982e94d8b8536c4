/*
 * Restricts a ball's bonus to one elemental type encoded in its configured catch bonus. The
 * integer part is the rate returned on a match, and the first four decimal digits are a type index
 * from 1 to 18. The Pokémon's form types are lowercased and compared with the name that index maps
 * to; a match returns the rate, anything else returns 0.7.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.List;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class TypeBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall ball, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {

        double rawBonus = ball.getCatchBonus();
        int integerPart = (int) Math.floor(rawBonus);
        // For 2.0010, integerPart is 2 and decimalPart is round(0.0010 * 10000) = 10, which maps
        // to "fire".
        int decimalPart = (int) Math.round((rawBonus - integerPart) * 10000);

        String targetType = getTypeNameFromIndex(decimalPart);

        List<String> pokemonTypeNames = pokemon.getForm().getTypes().stream()
                .map(holder -> holder.value().name().getString().toLowerCase())
                .toList();

        // An index outside 1 to 18 yields null, so no Pokémon matches and the ball falls back to
        // 0.7.
        boolean typeMatch = (targetType != null) && pokemonTypeNames.contains(targetType);

        BallUtil.debugmsg(thrower, "<" + thrower.getName().getString() + "> " + rawBonus + " (Rate=" + integerPart
                + ") -> TypeIndex:" + decimalPart + " (" + targetType + ") Match: " + typeMatch);

        return typeMatch ? integerPart : 0.7D;
    }

    private String getTypeNameFromIndex(int index) {
        return switch (index) {
            case 1 -> "normal";
            case 2 -> "fighting";
            case 3 -> "flying";
            case 4 -> "poison";
            case 5 -> "ground";
            case 6 -> "rock";

            case 7 -> "bug";
            case 8 -> "ghost";
            case 9 -> "steel";
            case 10 -> "fire";
            case 11 -> "water";
            case 12 -> "grass";

            case 13 -> "electric";
            case 14 -> "psychic";
            case 15 -> "ice";
            case 16 -> "dragon";
            case 17 -> "dark";
            case 18 -> "fairy";

            default -> null;
        };
    }
}
