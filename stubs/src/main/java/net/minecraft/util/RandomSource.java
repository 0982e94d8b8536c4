// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    static RandomSource create() {
        // Wraps java.util.Random; vanilla returns a generator of its own.
        Random r = new Random();
        return new RandomSource() {
            public int nextInt(int bound) {
                return r.nextInt(bound);
            }

            public boolean nextBoolean() {
                return r.nextBoolean();
            }

            public float nextFloat() {
                return r.nextFloat();
            }

            public double nextDouble() {
                return r.nextDouble();
            }
        };
    }
}
