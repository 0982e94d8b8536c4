/*
 * Grants the configured catch bonus only when the thrower is a ServerPlayer whose current Pokédex
 * has not caught this Pokémon yet. Already caught Pokémon and owners of any other type get a
 * neutral 1.0.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class NewBall implements BallLogic {

    @Override public double getCatchBonus(PokeBall type, PokeBallEntity pokeBallEntity, Player owner, Pokemon pokemon, PokeBallMode pokeBallMode)
    {
        double defaultbonusfromfile = type.getCatchBonus();
        // The Pokédex is read through ServerPlayer, so an owner of any other type cannot be
        // checked and falls through to 1.0 below.
        if (owner instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) owner;
            BallUtil.debugmsg(owner, "inDex? "+player.getPokedexNow().hasCaught(pokemon));
            if ( player.getPokedexNow().hasCaught( pokemon) ) {
                return 1.0;
            }
            return defaultbonusfromfile;
        }
        return 1.0;
    }
}
