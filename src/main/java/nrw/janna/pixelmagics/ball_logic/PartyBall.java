/*
 * Ball logic that keeps the configured catch bonus. After a catch it announces the catch to the
 * whole server and hands every online player other than the thrower a separate copy of the caught
 * Pokémon, with no distance or level check. Each copy gets random IVs, a new UUID, a log entry and
 * the thrower as original trainer, then goes straight into the receiver's party.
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

import nrw.janna.pixelmagics.listener.JannaPixelmonListener;

public class PartyBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        return defaultbonusfromfile;
    }
    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        // requireNonNull here throws before any copy is made if the ball has no owner, so the loop
        // below only runs with an owner present.
        ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastSystemMessage(Component.literal("§6Party-Ball: §b"+(Objects.requireNonNull(entity.getOwner())).getDisplayName().getString()+" §ecaught an "+ p.getDisplayName().getString() + " for everyone!"), false);
        // every other online player gets a copy with fresh IVs
        for (ServerPlayer receiver:
                ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) {
            // Receivers are compared to the owner by UUID, so only the thrower's own entry is
            // skipped.
            if (!receiver.getUUID().equals(Objects.requireNonNull(entity.getOwner()).getUUID())) {
                Pokemon copy = PokemonFactory.copy(p);
                // Fresh random IVs mean two receivers of the same catch almost never get identical
                // stats.
                copy.getIVs().copyIVs(IVStore.createRandomNewIVs());
                copy.setUUID(UUID.randomUUID());
                // Logging happens after the IVs and UUID are replaced, so the log records each
                // copy's own values rather than those of the caught Pokémon.
                JannaPixelmonListener.LogCustomIn(copy, "PARTYBALL");
                copy.setOriginalTrainer(entity.getOwner().getUUID(), "PartyBall:" + Objects.requireNonNull(entity.getOwner()).getDisplayName().getString());
                receiver.getPartyNow().add(copy);
            }
        }

    }
}
