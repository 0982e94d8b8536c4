// Stand-in for Minecraft's SimpleParticleType: a particle without options, one instance per kind.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;

    public SimpleParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
