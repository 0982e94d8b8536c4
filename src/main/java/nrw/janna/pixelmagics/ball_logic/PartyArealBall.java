/*
 * Ball logic that keeps the configured catch bonus unchanged and, after a catch, shares the caught
 * Pokémon with nearby players. doAfterEffect announces the catch to the whole server. It then
 * walks the online player list and gives each qualifying player an independent copy of the
 * Pokémon, logged and tagged with the thrower as original trainer. It needs a running server from
 * ServerLifecycleHooks and a ball with an owner, because Objects.requireNonNull throws when the
 * owner is missing.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.stats.IVStore;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import nrw.janna.pixelmagics.BallUtil;
import nrw.janna.pixelmagics.listener.JannaPixelmonListener;

public class PartyArealBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();

        return defaultbonusfromfile;
    }

    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        // The announcement reaches every online player, not only those in range. The § sequences
        // are Minecraft formatting codes, and false sends the text to chat rather than the action
        // bar.
        ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastSystemMessage(Component.literal("§6Party-Ball: §b"+ Objects.requireNonNull(entity.getOwner()).getDisplayName().getString()+" §ecaught an "+ p.getDisplayName().getString()+ " for everyone!"), false);
        // every other player within 48 blocks of the thrower gets a copy with fresh IVs
        for (ServerPlayer receiver:
             ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) {
            // The thrower is matched by UUID and skipped; other players qualify only when in the
            // thrower's level and strictly closer than 48 blocks to the thrower.
            if ((!receiver.getUUID().equals(Objects.requireNonNull(entity.getOwner()).getUUID())) && receiver.level() == entity.getOwner().level() && receiver.distanceTo(entity.getOwner())<48f) {
                    Pokemon copy = PokemonFactory.copy(p);
                    // Replaces the copied IVs with a fresh random set, so each receiver's copy has
                    // its own stats.
                    copy.getIVs().copyIVs(IVStore.createRandomNewIVs());
                    // Each copy gets its own new UUID, so no two receivers handed a copy by this
                    // loop share an identifier.
                    copy.setUUID(UUID.randomUUID());
                    BallUtil.debugmsg(entity,"@ r<=48 -> "+receiver.getName().getString());
                    JannaPixelmonListener.LogCustomIn(copy, "PARTYBALL");
                    // The original trainer is set to the thrower's UUID under a name prefixed with
                    // "PartyBall:", so every receiver's copy points back to the thrower.
                    copy.setOriginalTrainer(entity.getOwner().getUUID(), "PartyBall:" + Objects.requireNonNull(entity.getOwner()).getDisplayName().getString());
                    receiver.getPartyNow().add(copy);
            }
        }

    }
}
