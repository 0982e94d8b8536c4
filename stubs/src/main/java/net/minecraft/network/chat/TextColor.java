// Stand-in for Minecraft's TextColor: an RGB text colour.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    /** Accepts "#rrggbb" or the name of a colour format such as "gold". */
    public static DataResult<TextColor> parseColor(String s) {
        if (s.startsWith("#")) {
            try {
                return DataResult.success(fromRgb(Integer.parseInt(s.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + s);
            }
        }
        for (ChatFormatting f : ChatFormatting.values()) {
            if (f.isColor() && f.getName().equals(s)) {
                return DataResult.success(fromRgb(f.getColor()));
            }
        }
        return DataResult.error(() -> "Invalid color name: " + s);
    }
}
