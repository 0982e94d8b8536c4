// Stand-in for Minecraft's Style: colour, text formats and hover event of a component (null = unset).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                    Boolean obfuscated, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null);

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public Style withColor(TextColor c) {
        return new Style(c, bold, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    /**
     * A null or non-colour format leaves the colour as it was here, whereas Minecraft's Style sets
     * the colour to unset in that case.
     */
    public Style withColor(ChatFormatting format) {
        return format != null && format.isColor() ? withColor(format.getColor()) : this;
    }

    public Style withBold(Boolean b) {
        return new Style(color, b, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public Style withItalic(Boolean b) {
        return new Style(color, bold, b, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public Style withUnderlined(Boolean b) {
        return new Style(color, bold, italic, b, strikethrough, obfuscated, hoverEvent);
    }

    public Style withStrikethrough(Boolean b) {
        return new Style(color, bold, italic, underlined, b, obfuscated, hoverEvent);
    }

    public Style withObfuscated(Boolean b) {
        return new Style(color, bold, italic, underlined, strikethrough, b, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent e) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e);
    }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) {
            s = s.applyFormat(f);
        }
        return s;
    }

    /** This style with every unset field taken from the other one. */
    public Style applyTo(Style o) {
        return new Style(color != null ? color : o.color, bold != null ? bold : o.bold, italic != null ? italic : o.italic,
                underlined != null ? underlined : o.underlined, strikethrough != null ? strikethrough : o.strikethrough,
                obfuscated != null ? obfuscated : o.obfuscated, hoverEvent != null ? hoverEvent : o.hoverEvent);
    }
}
