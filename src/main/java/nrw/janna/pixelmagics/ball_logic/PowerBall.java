/*
 * Catch-bonus rule that applies the configured bonus only to high-level Pokémon that still have at
 * least 2 HP, and a neutral 1.0 to all others.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class PowerBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();

        BallUtil.debugmsg(thrower,"Lvl >=49? " + pokemon.getPokemonLevel());
        // Both conditions must hold. A level 50 Pokémon on 1 HP gets 1.0, and so does a level 48
        // one at full health; level 49 is the lowest level that qualifies.
        return (pokemon.getPokemonLevel()>=49 && pokemon.getHealth()>=2) ? defaultbonusfromfile : 1.0;
    }
}
