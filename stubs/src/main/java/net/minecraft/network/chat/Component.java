// Stand-in for Minecraft's Component: chat text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The own text without siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text, including every appended sibling. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : getSiblings()) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

}
