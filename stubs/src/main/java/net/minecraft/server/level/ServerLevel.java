// Stand-in for Minecraft's ServerLevel: a level of a server; counts the particles sent.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<ParticleOptions, Integer> particles = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** Counts the particles (a count of 0 sends one moving particle, so counts as 1); answers the count. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        int n = Math.max(count, 1);
        particles.merge(type, n, Integer::sum);
        return n;
    }

    public int getParticleCount() {
        return particles.values().stream().mapToInt(Integer::intValue).sum();
    }

    public int getParticleCount(ParticleOptions type) {
        return particles.getOrDefault(type, 0);
    }

    /** One game tick: time moves on and every entity ages by one tick. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : getEntities()) {
            e.tickCount++;
        }
    }
}
