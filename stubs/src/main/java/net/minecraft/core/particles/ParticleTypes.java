// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod sends.
package net.minecraft.core.particles;

/**
 * Only these twenty-five kinds exist, each a plain SimpleParticleType that is named by its id and
 * not registered, whereas Minecraft's ParticleTypes has many more kinds and registers every one.
 */
public class ParticleTypes {
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("firework");
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
    public static final SimpleParticleType INSTANT_EFFECT = new SimpleParticleType("instant_effect");
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType("white_ash");
    public static final SimpleParticleType DRAGON_BREATH = new SimpleParticleType("dragon_breath");
    public static final SimpleParticleType WAX_ON = new SimpleParticleType("wax_on");
    public static final SimpleParticleType CHERRY_LEAVES = new SimpleParticleType("cherry_leaves");
    public static final SimpleParticleType NOTE = new SimpleParticleType("note");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType WITCH = new SimpleParticleType("witch");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType FLASH = new SimpleParticleType("flash");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType ASH = new SimpleParticleType("ash");
    public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = new SimpleParticleType("campfire_cosy_smoke");
    public static final SimpleParticleType SPLASH = new SimpleParticleType("splash");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("snowflake");
}
