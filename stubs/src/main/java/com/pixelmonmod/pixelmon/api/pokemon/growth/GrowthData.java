// Stand-in for the Pokémon host's GrowthData: the size distribution of a form.
package com.pixelmonmod.pixelmon.api.pokemon.growth;

/**
 * Sizes are in centimetres. The render scale of a size is size / mean, so the mean size renders at 1.0.
 */
public record GrowthData(double mean, double standardDeviation, double minRenderScale, double maxRenderScale) {

    public double getRenderScale(double size) {
        return mean <= 0 ? 1.0 : size / mean;
    }

    /** A random size around the mean, kept inside the render-scale bounds. */
    public double randomSize(java.util.Random random) {
        double size = mean + random.nextGaussian() * standardDeviation;
        return Math.max(mean * minRenderScale, Math.min(mean * maxRenderScale, size));
    }
}
