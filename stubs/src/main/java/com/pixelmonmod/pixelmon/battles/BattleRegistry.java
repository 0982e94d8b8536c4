// Stand-in for Pixelmon's registry of running battles: only what the mod and the builder use.
package com.pixelmonmod.pixelmon.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;

/** The battles running now. */
public class BattleRegistry {
    private static final List<BattleController> BATTLES = new CopyOnWriteArrayList<>();

    /** Registers a started battle and gives each Pokémon entity in it the controller. */
    public static void registerBattle(BattleController controller) {
        if (!BATTLES.contains(controller)) {
            BATTLES.add(controller);
        }
        for (PixelmonEntity entity : entitiesOf(controller)) {
            entity.battleController = controller;
        }
    }

    /** Removes the battle and clears the controller of the Pokémon entities that still point at it. */
    public static void endBattle(BattleController controller) {
        BATTLES.remove(controller);
        for (PixelmonEntity entity : entitiesOf(controller)) {
            if (entity.battleController == controller) {
                entity.battleController = null;
            }
        }
    }

    /** The battle the player takes part in, or null. */
    @Nullable
    public static BattleController getBattle(Player player) {
        for (BattleController controller : BATTLES) {
            for (PlayerParticipant participant : controller.getPlayers()) {
                if (participant.player != null && participant.player.getUUID().equals(player.getUUID())) {
                    return controller;
                }
            }
        }
        return null;
    }

    public static boolean inBattle(PixelmonEntity entity) {
        for (BattleController controller : BATTLES) {
            if (entitiesOf(controller).contains(entity)) {
                return true;
            }
        }
        return false;
    }

    private static List<PixelmonEntity> entitiesOf(BattleController controller) {
        List<PixelmonEntity> entities = new java.util.ArrayList<>();
        for (BattleParticipant participant : controller.participants()) {
            if (participant.getEntity() instanceof PixelmonEntity entity && !entities.contains(entity)) {
                entities.add(entity);
            }
            for (PixelmonWrapper wrapper : participant.allPokemon) {
                wrapper.getPixelmonEntity().ifPresent(entity -> {
                    if (!entities.contains(entity)) {
                        entities.add(entity);
                    }
                });
            }
        }
        return entities;
    }
}
