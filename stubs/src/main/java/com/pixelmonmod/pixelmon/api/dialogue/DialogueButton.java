// Stand-in for Pixelmon's dialogue button: only what the mod builds, plus what a press needs.
package com.pixelmonmod.pixelmon.api.dialogue;

import com.pixelmonmod.pixelmon.api.dialogue.event.DialogueInputEvent;
import java.util.function.Consumer;

/** One button of a dialogue: its text and what a click runs. */
public class DialogueButton {
    private final String text;
    private final Consumer<DialogueInputEvent> onClick;

    private DialogueButton(String text, Consumer<DialogueInputEvent> onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    /** Runs the button's click action (nothing when it has none). */
    public void click(DialogueInputEvent event) {
        if (onClick != null) {
            onClick.accept(event);
        }
    }

    public static class Builder {
        private String text = "";
        private Consumer<DialogueInputEvent> onClick;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder onClick(Consumer<DialogueInputEvent> onClick) {
            this.onClick = onClick;
            return this;
        }

        public DialogueButton build() {
            return new DialogueButton(text, onClick);
        }
    }
}
