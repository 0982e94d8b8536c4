// Stand-in for Minecraft's MutableComponent: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getContents() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        this.style = change.apply(this.style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        this.style = this.style.applyFormats(formats);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + siblings.hashCode();
    }

    @Override
    public String toString() {
        // Gives the plain text with siblings, while Minecraft's toString prints the structure,
        // with contents, style and siblings.
        return getString();
    }
}
