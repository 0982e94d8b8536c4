// Stand-in for Minecraft's NumberFormat: how a scoreboard shows numbers; only null is passed.
package net.minecraft.network.chat.numbers;

public interface NumberFormat {
}
