// Stand-in for Pixelmon's dialogue builder: only what the mod builds; sendTo opens a Dialogue on the player.
package com.pixelmonmod.pixelmon.api.dialogue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

/** Builds a dialogue; sendTo keeps it open on the player (see Dialogue.getOpen) and prints it. */
public class DialogueFactory {
    private String title = "";
    private String description = "";
    private final List<DialogueButton> buttons = new ArrayList<>();

    public static DialogueFactory builder() {
        return new DialogueFactory();
    }

    public DialogueFactory title(String title) {
        this.title = title;
        return this;
    }

    public DialogueFactory description(String description) {
        this.description = description;
        return this;
    }

    public DialogueFactory buttons(List<DialogueButton> buttons) {
        this.buttons.clear();
        this.buttons.addAll(buttons);
        return this;
    }

    /** No text input is shown here; nothing reads this back. */
    public DialogueFactory setShowInput(boolean showInput) {
        return this;
    }

    /** Escape is a client key; nothing reads this back. */
    public DialogueFactory closeOnEscape() {
        return this;
    }

    /** Opens the dialogue on the player (replacing any open one), prints it and answers it. */
    public Dialogue sendTo(ServerPlayer player) {
        Dialogue dialogue = new Dialogue(player, title, description, buttons);
        Dialogue.open(dialogue);
        return dialogue;
    }
}
