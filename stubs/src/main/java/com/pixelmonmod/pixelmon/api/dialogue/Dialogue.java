// Stand-in for a dialogue shown on a player's screen: it is kept per player and its buttons can be pressed.
package com.pixelmonmod.pixelmon.api.dialogue;

import com.pixelmonmod.pixelmon.api.dialogue.event.DialogueInputEvent;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

/**
 * A dialogue open on one player. A press runs the button's onClick with a DialogueInputEvent for
 * that player, as the client's click does; if the click sets closeUI, the dialogue closes.
 */
public class Dialogue {
    private static final Map<UUID, Dialogue> OPEN = new ConcurrentHashMap<>();

    private final ServerPlayer player;
    private final String title;
    private final String description;
    private final List<DialogueButton> buttons;

    Dialogue(ServerPlayer player, String title, String description, List<DialogueButton> buttons) {
        this.player = player;
        this.title = title;
        this.description = description;
        this.buttons = List.copyOf(buttons);
    }

    static void open(Dialogue dialogue) {
        OPEN.put(dialogue.player.getUUID(), dialogue);
        String to = "[dialogue to " + dialogue.player.getName().getString() + "] ";
        System.out.println(to + dialogue.title);
        for (String line : dialogue.description.split("\n")) {
            System.out.println(to + line);
        }
        for (int i = 0; i < dialogue.buttons.size(); i++) {
            System.out.println(to + "[" + i + "] " + dialogue.buttons.get(i).getText());
        }
    }

    /** The dialogue open on this player, or null. */
    @Nullable
    public static Dialogue getOpen(ServerPlayer player) {
        return OPEN.get(player.getUUID());
    }

    /** Presses the first button whose text contains {@code text}, on the dialogue open on this player. */
    public static DialogueInputEvent press(ServerPlayer player, String text) {
        Dialogue dialogue = getOpen(player);
        if (dialogue == null) {
            throw new IllegalStateException("no dialogue open on " + player.getName().getString());
        }
        return dialogue.press(text);
    }

    public DialogueInputEvent press(int index) {
        if (!isOpen()) {
            throw new IllegalStateException("dialogue \"" + title + "\" is not open");
        }
        DialogueButton button = buttons.get(index);
        System.out.println("[dialogue " + player.getName().getString() + " pressed] " + button.getText());
        DialogueInputEvent event = new DialogueInputEvent(player);
        button.click(event);
        if (event.isCloseUI()) {
            close();
        }
        return event;
    }

    public DialogueInputEvent press(String text) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getText().contains(text)) {
                return press(i);
            }
        }
        throw new IllegalArgumentException("no button containing \"" + text + "\" in dialogue \"" + title + "\"");
    }

    /** Closes the dialogue if it is still the one open on its player. */
    public void close() {
        OPEN.remove(player.getUUID(), this);
    }

    public boolean isOpen() {
        return OPEN.get(player.getUUID()) == this;
    }

    public List<DialogueButton> getButtons() {
        return buttons;
    }
}
