// Stand-in for Pixelmon's dialogue input event: what a button's onClick receives.
package com.pixelmonmod.pixelmon.api.dialogue.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** A player's click on a dialogue button; setCloseUI(true) closes the dialogue afterwards. */
public class DialogueInputEvent extends Event {
    private final ServerPlayer player;
    private boolean closeUI;

    public DialogueInputEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean isCloseUI() {
        return closeUI;
    }

    public void setCloseUI(boolean closeUI) {
        this.closeUI = closeUI;
    }
}
