// Stand-in for Minecraft's Fireworks: a rocket's flight time and explosions.
package net.minecraft.world.item.component;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
}
