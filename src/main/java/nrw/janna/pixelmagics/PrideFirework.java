/*
 * Drives pride-themed effects while a player keeps using an item. handleFireworkFoodTick, called
 * with use-tick events, escalates with use time. It starts with action-bar messages and buffs for
 * nearby players, then adds item damage, particle showers and bursts of random firework rockets,
 * and it forces night and clear weather whenever rockets spawn. Each rocket combines two distinct
 * colors from PRIDE_COLORS with two distinct explosion shapes. makePrideComponent and
 * makeTransComponent color text character by character along gradients blended by
 * interpolateColor.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.util.helpers.RandomHelper;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public class PrideFirework {
    /**
     * All ten entries differ, which the second-color loop in spawnRandomFirework relies on to find
     * a different value.
     */
    public static final int[] PRIDE_COLORS = {
        0xFF0000,   // red
        0xFF7F00,   // orange
        0xFFFF00,   // yellow
        0x00FF00,   // green
        0x0000FF,   // blue
        0x4B0082,   // indigo
        0x9400D3,   // violet
        0x5BCEFA,   // light blue
        0xF5A9B8,   // pink
        0xFFFFFF    // white
    };

    private static void spawnRandomFirework(ServerLevel level, BlockPos pos) {
        ItemStack fireworkStack = new ItemStack(Items.FIREWORK_ROCKET);

        RandomSource random = level.random;
        int color1, color2;

        int index1 = random.nextInt(PRIDE_COLORS.length);
        color1 = PRIDE_COLORS[index1];
        // The loop redraws until the second color differs from the first. With ten distinct
        // colors, each try succeeds with chance 9/10.
        do {
            int index2 = random.nextInt(PRIDE_COLORS.length);
            color2 = PRIDE_COLORS[index2];
        } while (color1 == color2);

        FireworkExplosion.Shape[] shapes = FireworkExplosion.Shape.values();
        FireworkExplosion.Shape shape1 = shapes[random.nextInt(shapes.length)];
        FireworkExplosion.Shape shape2;
        // The same redraw needs at least two Shape values to end.
        do {
            shape2 = shapes[random.nextInt(shapes.length)];
        } while (shape1 == shape2);

        // Each explosion has one color, no fade colors, and a random trail and twinkle flag.
        List<FireworkExplosion> explosions = List.of(
            new FireworkExplosion(shape1, IntArrayList.of(color1), IntArrayList.of(), random.nextBoolean(), random.nextBoolean()),
            new FireworkExplosion(shape2, IntArrayList.of(color2), IntArrayList.of(), random.nextBoolean(), random.nextBoolean())
        );

        // Flight duration 0 gives the shortest flight.
        fireworkStack.set(DataComponents.FIREWORKS, new Fireworks(0, explosions));

        FireworkRocketEntity rocket = new FireworkRocketEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, fireworkStack);

        // Upward speed lies in 0.05..0.35, and each horizontal drift lies in -0.1..0.1.
        double upwardVelocity = 0.05 + (random.nextDouble() * 0.3);

        double driftX = (random.nextDouble() - 0.5) * 0.2;
        double driftZ = (random.nextDouble() - 0.5) * 0.2;

        rocket.setDeltaMovement(driftX, upwardVelocity, driftZ);
        // About half of the rockets are silenced.
        if (ThreadLocalRandom.current().nextBoolean()) {
            rocket.setSilent(true);
        }
        level.addFreshEntity(rocket);
    }

    public static void spawnPrideParticles(ServerPlayer player, boolean heavy) {
        ServerLevel level = player.serverLevel();
        Set<SimpleParticleType> part = Set.of(
            ParticleTypes.HEART,
            ParticleTypes.FIREWORK,
            ParticleTypes.TOTEM_OF_UNDYING,
            ParticleTypes.INSTANT_EFFECT,
            ParticleTypes.WHITE_ASH,
            ParticleTypes.DRAGON_BREATH,
            ParticleTypes.WAX_ON
        );

        // Requests 1200 positions when heavy and 300 otherwise. The y offset from nextInt(-1, 17)
        // lies in -1..16 blocks.
        for (BlockPos blockPos : ModFile.getRNGPosInAreaAbove(player, 52.0, heavy ? 1200 : 300)) {
            // One particle per position, with a spread of 0.9/0.4/0.9 and a speed of 0.01.
            level.sendParticles(
                RandomHelper.getRandomElementFromCollection(part),
                blockPos.getX(),
                blockPos.getY() + ThreadLocalRandom.current().nextInt(-1, 17),
                blockPos.getZ(),
                1, 0.9, 0.4, 0.9, 0.01);
        }
    }

    /**
     * Timing is keyed to the event's duration value: multiples of 30 trigger messages, particles
     * and damage, and multiples of 17 may trigger fireworks.
     */
    public static void handleFireworkFoodTick(ServerPlayer player, LivingEntityUseItemEvent.Tick event) {
        ServerLevel level = player.serverLevel();
        // Nothing happens during the first 10 ticks of use.
        if (player.getTicksUsingItem() < 10) return;

        int duration = event.getDuration();

        // fireworks per burst grow with how long the item has been in use
        int amounts;
        int ticksInUse = player.getTicksUsingItem();
        // Example: 100 ticks give intervals 2 and amounts 7. 270 ticks give 6 and 19, capped to
        // 18. 320..499 ticks give 25, and 500 or more give a random 33..54.
        int intervals = ticksInUse / 45;
        if (ticksInUse < 320) {
            amounts = Math.min(1 + (intervals * 3), 18);
        } else if (ticksInUse < 500) {
            amounts = 25;
        } else {
            amounts = ThreadLocalRandom.current().nextInt(33, 55);
        }

        // The action bar starts after 50 ticks, particles after 320, and heavy particles after
        // 480.
        if (duration % 30 == 0) {
            if (ticksInUse > 50) sendPrideActionbar(level, player, 55);
            if (ticksInUse > 320) spawnPrideParticles(player, ticksInUse > 480);

            // Only the item named "pridefirework" takes damage. Example: amounts 7 gives
            // 7*190..7*204 = 1330..1428.
            if ((JannaItemRegistry.getJannaItemName(player.getMainHandItem())).equals("pridefirework")) {
                int damage = amounts * ThreadLocalRandom.current().nextInt(190, 205);
                player.getMainHandItem().hurtAndBreak(damage, player, EquipmentSlot.MAINHAND);
            }
        }
        // Multiples of 34 always spawn fireworks, and other multiples of 17 spawn them half the
        // time.
        if (duration % 17 != 0) return;
        boolean forceSpawn = duration % 34 == 0;
        if (!forceSpawn && level.random.nextBoolean()) return;
        long midnightNewMoon = 114000L;
        level.setDayTime(midnightNewMoon);
        // Arguments are clear time 60, weather time 0, and neither rain nor thunder.
        if (level.isRaining()) {
            level.setWeatherParameters(60, 0, false, false);
        }
        for (BlockPos blockPos : ModFile.getRNGPosInAreaAbove(player, 51.0, amounts)) {
            // Half the rockets start at the chosen block, and the rest are raised 0..4 blocks.
            PrideFirework.spawnRandomFirework(level,
                blockPos.above(
                ThreadLocalRandom.current().nextBoolean() ? 0 : ThreadLocalRandom.current().nextInt(0, 5)));
        }
    }

    public static void sendPrideActionbar(ServerLevel level, ServerPlayer player, int radius) {
        String rawMessage = "♥ " + player.getName().getString() +
        " is celebrating Pride with a Firework! ♥";
        // The box is the player's own box grown by radius on every side, so the player is always
        // included.
        List<ServerPlayer> playersInRange = level.getEntitiesOfClass(ServerPlayer.class, player.getBoundingBox().inflate(radius));
        for (ServerPlayer target : playersInRange) {
            target.displayClientMessage(PrideFirework.makePrideComponent(rawMessage), true);
            target.giveExperiencePoints(1);
            // Amplifier 4 is level V. Regeneration lasts 70 ticks with its icon shown, absorption
            // lasts 50 ticks and saturation lasts 1 tick, all without ambient flag or particles.
            target.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 70, 4, false, false, true));
            target.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 50, 4, false, false, false));
            target.addEffect(new MobEffectInstance(MobEffects.SATURATION, 1, 0, false, false, false));
        }
    }

    /**
     * Spreads five stops symmetrically over the text, so both ends are light blue and the middle
     * is white.
     */
    public static Component makeTransComponent(String text) {
        if (text == null || text.isEmpty()) {
            return Component.empty();
        }
        MutableComponent finalComponent = Component.empty();
        int len = text.length();
        int[] transColors = {
            0x5BCEFA,
            0xF5A9B8,
            0xFFFFFF,
            0xF5A9B8,
            0x5BCEFA
        };
        for (int i = 0; i < len; i++) {
            // A single character gets 0.5, which gives pos 2 and plain white. With 9 characters,
            // i=3 gives 0.375 and pos 1.5, halfway between pink and white.
            float fraction = (len > 1) ? (float) i / (len - 1) : 0.5f;
            float pos = fraction * (transColors.length - 1);
            int index = (int) pos;
            float innerFraction = pos - index;
            int colorInt;
            // Only the last character reaches index 4, and it takes the final stop.
            if (index >= transColors.length - 1) {
                colorInt = transColors[transColors.length - 1];
            } else {
                colorInt = interpolateColor(transColors[index], transColors[index + 1], innerFraction);
            }
            MutableComponent comp = Component.literal(String.valueOf(text.charAt(i)))
                .withStyle(style -> style.withColor(TextColor.fromRgb(colorInt)));
            finalComponent.append(comp);
        }
        return finalComponent;
    }


    /**
     * The first five stops form a light blue, pink and white band. The last six form a rainbow.
     */
    public static Component makePrideComponent(String text) {
        if (text == null || text.isEmpty()) {
            return Component.empty();
        }
        MutableComponent finalComponent = Component.empty();
        int len = text.length();
        int[] fullGradient = {
            0x36D1FF, // bright blue
            0xFF7694, // pink
            0xFFFFFF, // white
            0xFF7694, // pink
            0x36D1FF, // bright blue
            0xFF0000, // bright red
            0xFF8C00, // orange
            0xFFEE00, // yellow
            0x00FF42, // green
            0x0045FF, // blue
            0x9D00FF  // purple
        };
        for (int i = 0; i < len; i++) {
            float fraction = (len > 1) ? (float) i / (len - 1) : 0.5f;
            float pos = fraction * (fullGradient.length - 1); // spanning all colors
            int index = (int) pos;
            float innerFraction = pos - index;

            int colorInt;
            // Example: with 21 characters, pos is i/2, so i=9 gives 4.5 and a blue-red blend. Any
            // pos past 4.8 switches to plain red.
            if (index == 4) {
                // sharper edge from the blue into the red of the rainbow part
                if (innerFraction > 0.8) {
                    colorInt = fullGradient[5];
                } else {
                    colorInt = interpolateColor(fullGradient[4], fullGradient[5], innerFraction);
                }
            } else if (index >= fullGradient.length - 1) {
                colorInt = fullGradient[fullGradient.length - 1];
            } else {
                colorInt = interpolateColor(fullGradient[index], fullGradient[index + 1], innerFraction);
            }

            MutableComponent comp = Component.literal(String.valueOf(text.charAt(i)))
                .withStyle(style -> style.withColor(TextColor.fromRgb(colorInt)));
            finalComponent.append(comp);
        }
        return finalComponent;
    }

    /**
     * Alpha bits of the inputs are dropped. Each channel is the square root of the weighted mean
     * of the squares, so it stays within 0..255. Example: 0 and 255 at f=0.5 give 180 instead of
     * the linear 127.
     */
    private static int interpolateColor(int c1, int c2, float f) {
        int r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;

        // blending squared channels keeps the brightness balanced
        int r = (int) Math.sqrt((1.0f - f) * r1 * r1 + f * r2 * r2);
        int g = (int) Math.sqrt((1.0f - f) * g1 * g1 + f * g2 * g2);
        int b = (int) Math.sqrt((1.0f - f) * b1 * b1 + f * b2 * b2);
        return (r << 16) | (g << 8) | b;
    }

}
