/*
 * Ball logic whose bonus depends on the displayed name. The configured bonus applies only when
 * that name equals "?", ignoring case; otherwise the value is 0.5. After a catch the nickname is
 * removed.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.world.entity.player.Player;

import nrw.janna.pixelmagics.BallUtil;

public class SilphBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        BallUtil.debugmsg(thrower,"Pokemon Nickname = ? ==" + pokemon.getDisplayName().getString().equalsIgnoreCase("?"));
        // The full display name is compared, so any other name, such as a plain species name, gets
        // 0.5.
        return pokemon.getDisplayName().getString().equalsIgnoreCase("?") ? defaultbonusfromfile: 0.5;
    }

    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        // Runs on every catch, whichever bonus applied, so the caught Pokémon keeps no nickname.
        p.removeNickname();
    }
}
