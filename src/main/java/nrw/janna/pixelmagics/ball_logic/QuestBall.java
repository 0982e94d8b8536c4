/*
 * Catch-bonus rule that pays the configured bonus only during a battle, and only for a low-level
 * Pokémon worn down to about a fifth of its health. All other throws get 1.0.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class QuestBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        double maxhealth=pokemon.getMaxHealth();
        double currenthealth=pokemon.getHealth();
        // Health becomes a whole percentage: 10 of 52 HP gives 19.23, which rounds to 19.
        double healthPercent = (Math.round(((currenthealth/maxhealth)*100)));
        BallUtil.debugmsg(thrower,"Battle? "+ mode.name() +" <30? " + pokemon.getPokemonLevel() + " <21? " + healthPercent );

        if(mode == PokeBallMode.BATTLE){

            BattleController bc = BattleRegistry.getBattle(thrower);
            // A throw in battle mode with no battle registered for the thrower falls back to 1.0.
            if(bc == null) return 1.0;
            // A Pokémon qualifies below level 30, at 20% or less after rounding, with at least 2
            // HP left. At 20.4% it rounds to 20 and passes; at 20.6% it rounds to 21 and fails.
            boolean hphalf = (pokemon.getPokemonLevel()<30 && healthPercent<21 && pokemon.getHealth()>=2);
            return (hphalf) ? defaultbonusfromfile : 1.0;
        }
        // Any throw outside battle mode, such as at a wild Pokémon in the overworld, gets 1.0.
        return 1.0;
    }
}
