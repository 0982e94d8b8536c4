package nrw.janna.pixelmagics;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

/**
 * The Capture Cryptogram works from anywhere in the inventory: while one is carried, every capture
 * is transcribed to its catcher.
 */
public class capturecryptogram {

    public static boolean hasCaptureCryptogram(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (JannaItemRegistry.getJannaItemName(inventory.getItem(i)).equals("capturecrypto")) {
                return true;
            }
        }
        return false;
    }
}
