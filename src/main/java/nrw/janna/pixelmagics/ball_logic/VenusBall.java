/*
 * Grants the ball's configured catch bonus only to female Pokémon; male and genderless ones get a
 * neutral multiplier of 1.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

public class VenusBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity,
            Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile = type.getCatchBonus();

        // Any gender other than FEMALE, including none, takes the 1D branch.
        return pokemon.getGender().equals(Gender.FEMALE) ? defaultbonusfromfile : 1D;
    }
}
