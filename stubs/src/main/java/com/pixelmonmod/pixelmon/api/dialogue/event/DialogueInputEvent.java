// Stand-in for Pixelmon's dialogue input event: what a button's onClick receives.
package com.pixelmonmod.pixelmon.api.dialogue.event;

import com.pixelmonmod.pixelmon.api.dialogue.Dialogue;
import com.pixelmonmod.pixelmon.api.dialogue.DialogueButton;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** A player's click on a dialogue button; setCloseUI(true) closes the dialogue afterwards. */
public class DialogueInputEvent extends Event {
    private final ServerPlayer player;
    private final Dialogue dialogue;
    private final DialogueButton button;
    private boolean closeUI;

    public DialogueInputEvent(ServerPlayer player, Dialogue dialogue, DialogueButton button) {
        this.player = player;
        this.dialogue = dialogue;
        this.button = button;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Dialogue getDialogue() {
        return dialogue;
    }

    public DialogueButton getButton() {
        return button;
    }

    public boolean isCloseUI() {
        return closeUI;
    }

    public void setCloseUI(boolean closeUI) {
        this.closeUI = closeUI;
    }
}
