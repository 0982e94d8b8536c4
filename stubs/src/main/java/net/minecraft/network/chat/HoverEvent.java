// Stand-in for Minecraft's HoverEvent: what hovering over a text shows.
package net.minecraft.network.chat;

/**
 * Only SHOW_TEXT exists here; Minecraft also has SHOW_ITEM and SHOW_ENTITY actions.
 */
public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> a) {
        return action == a ? (T) value : null;
    }

    public static class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
