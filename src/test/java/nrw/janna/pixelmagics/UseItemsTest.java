/*
 * Tests drive the mod's usable items on a Host test server built in a JUnit temp directory per
 * test. Each test puts an item in a player's hand, starts using it and advances server ticks. It
 * then checks the held stack's count, chat lines, spawned entities, played or stopped sounds,
 * effects and item damage. use and useHeld run the right-click until it ends. summoned takes out
 * the single flute-tagged Pokémon, so a later use in the same test is counted on its own.
 */
package nrw.janna.pixelmagics;

import static com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pixelmonmod.pixelmon.api.dialogue.Dialogue;
import com.pixelmonmod.pixelmon.api.pokemon.*;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.entities.pixelmon.*;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UseItemsTest {

    /** Holds count of the item and keeps right-click down until the use ends. */
    private static ItemStack use(Host h, ServerPlayer p, String item, int count) {
        h.hold(p, item).setCount(count);
        return useHeld(h, p);
    }

    /**
     * Runs ticks while the player is still using the item and returns whatever is in the main hand
     * afterwards; the ribbon test shows a use that ends after 32 ticks.
     */
    private static ItemStack useHeld(Host h, ServerPlayer p) {
        p.startUsingItem(MAIN_HAND);
        // The 400-tick cap keeps an item whose use never ends from stalling the test.
        for (int i = 0; i < 400 && p.isUsingItem(); i++) {
            h.server.tick();
        }
        return p.getMainHandItem();
    }

    /** The one flute summon, taken out so the next stands alone. */
    private static PixelmonEntity summoned(ServerPlayer p) {
        // Flute summons are told apart from other Pokémon by the flutebuff tag, searched within 20
        // blocks of the player; the count check makes a second or missing summon fail here.
        List<PixelmonEntity> found = p.level().getEntitiesOfClass(PixelmonEntity.class, p.getBoundingBox().inflate(20),
                e -> e.getTags().contains("flutebuff"));
        assertEquals(1, found.size());
        PixelmonEntity wild = found.getFirst();
        wild.discard();
        return wild;
    }

    /**
     * The position is set before the entity is added, so it enters the level at x, y, z.
     */
    private static <T extends Entity> T put(Level level, T e, double x, double y, double z) {
        e.setPos(x, y, z);
        level.addFreshEntity(e);
        return e;
    }

    /**
     * An unowned Eevee at ground level, used as a wild target.
     */
    private static PixelmonEntity wild(Level level, double x, double z) {
        return put(level, new PixelmonEntity(level, PokemonFactory.create(EEVEE)), x, 0, z);
    }

    /**
     * Matches on the ribbon type's id string, such as best_friends or snooze.
     */
    private static boolean wears(Pokemon pokemon, String ribbon) {
        return pokemon.getRibbons().stream().anyMatch(r -> r.getType().getValueUnsafe().id().equals(ribbon));
    }

    @Test
    void boxesDropOneItemFromTheirOwnPoolAndAreTaken(@TempDir Path w) {
        Host h = new Host(w);
        // Each box is paired with the cmdName prefix of the items it may drop, so its pool is
        // every registered item whose command name starts with that prefix.
        Map.of("random_coupon", "coupon_", "random_genflute", "flute_", "random_specialflute", "special_flute_").forEach((box, prefix) -> {
            List<String> pool = JannaItemRegistry.ITEMS.values().stream()
                    .filter(i -> i.cmdName().startsWith(prefix)).map(JannaItemRegistry.JannaItem::internalID).toList();
            // Eight rounds per box; use resets the stack to 2 each time, so one consumed box
            // always leaves 1.
            for (int i = 0; i < 8; i++) {
                assertEquals(1, use(h, h.dev, box, 2).getCount());
                // The drop must be the only item entity within 3 blocks, and its target must be
                // the user.
                List<ItemEntity> drops = h.dev.level().getEntitiesOfClass(ItemEntity.class, h.dev.getBoundingBox().inflate(3));
                assertEquals(1, drops.size());
                assertTrue(pool.contains(JannaItemRegistry.getJannaItemName(drops.getFirst().getItem())));
                assertEquals(h.dev.getUUID(), drops.getFirst().getTarget());
                // Discarding the drop makes the next round's count start from zero.
                drops.getFirst().discard();
            }
        });
    }

    @Test
    void regionFluteSummonsFromItsGenerationIntoABattleWithTheParty(@TempDir Path w) {
        Host h = new Host(w);
        Pokemon mine = h.sendOut(h.dev, PIKACHU, 50);
        // The array is indexed by generation minus one; for example gen 4 picks flute_sinnoh.
        String[] regions = {"kanto", "johto", "hoenn", "sinnoh", "unova", "kalos", "alola", "galar", "paldea"};
        for (int gen = 1; gen <= 9; gen++) {
            assertEquals(1, use(h, h.dev, "flute_" + regions[gen - 1], 2).getCount());
            PixelmonEntity wild = summoned(h.dev);
            assertEquals(gen, wild.getPokemon().getSpecies().getGeneration());
            assertTrue(wild.distanceTo(h.dev) < 3);
            // The first side of the summon's battle must be the user fighting with the Pikachu
            // sent out above.
            var side = wild.battleController.getPlayers().getFirst();
            assertSame(h.dev, side.player);
            assertSame(mine, side.allPokemon[0].getOriginalPokemon());
        }
    }

    @Test
    void fluteIsRefusedAndKeptWithoutPartyUnderARoofOrInAProtectedArea(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        // With no Pokémon sent out the flute is refused and the stack stays at 2.
        assertEquals(2, use(h, p, "flute_kanto", 2).getCount());
        assertTrue(Host.told(p, "No Battle Ready Pokemon!"));
        h.sendOut(p, PIKACHU, 50);

        // A stone block three above the player's feet is the roof for the second refusal; it is
        // removed afterwards so the third refusal comes only from protection.
        p.level().setBlockAndUpdate(p.blockPosition().above(3), Blocks.STONE.defaultBlockState());
        assertEquals(2, use(h, p, "flute_kanto", 2).getCount());
        assertTrue(Host.told(p, "blocking the vision"));
        p.level().setBlockAndUpdate(p.blockPosition().above(3), Blocks.AIR.defaultBlockState());

        // A listener that cancels every block break is what the special flute meets here before it
        // answers Permission Denied.
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, e -> e.setCanceled(true));
        assertEquals(2, use(h, p, "special_flute_janna", 2).getCount());
        assertTrue(Host.told(p, "Permission Denied!"));

        // Each of the three refusals plays the villager "no" sound once.
        assertEquals(3, p.level().getPlayedSounds().stream().filter(s -> s == SoundEvents.VILLAGER_NO).count());
        assertTrue(p.level().getEntitiesOfClass(PixelmonEntity.class, p.getBoundingBox().inflate(20), e -> e.getTags().contains("flutebuff")).isEmpty());
    }

    @Test
    void specialFlutesSummonTheirOwnKind(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        // A second player is on the server so the legendary announcement can be checked in someone
        // else's chat.
        ServerPlayer other = h.join("Ash", 0);
        h.sendOut(p, PIKACHU, 50);

        use(h, p, "special_flute_janna", 1);
        Pokemon legend = summoned(p).getPokemon();
        assertTrue(legend.isLegendary());
        // At least three of the legend's IVs must be perfect.
        assertTrue(ModFile.countPerfectIVs(legend) >= 3);
        assertTrue(Host.told(other, "summoned a legendary §6" + legend.getSpecies().getName()));

        use(h, p, "special_flute_pride", 1);
        Pokemon pride = summoned(p).getPokemon();
        assertEquals(30, pride.getPokemonLevel());
        // The pride summon's species, form name and palette name together must be one of the
        // entries in ModFile.validSkins.
        assertTrue(ModFile.validSkins.contains(new ModFile.SkinEntry(pride.getSpecies(), pride.getForm().getName(), pride.getPalette().getName())));

        use(h, p, "special_flute_boss", 1);
        PixelmonEntity bossEntity = summoned(p);
        Pokemon boss = bossEntity.getPokemon();
        assertEquals(100, boss.getPokemonLevel());
        assertTrue(ModFile.bosses.contains(boss.getSpecies()));
        assertTrue(boss.getForm().isMegaForm());
        assertTrue(wears(boss, "legend"));
        assertNotNull(bossEntity.getBossTier());

        // Unlike the earlier uses, this one checks the stack: the single flute is consumed, and
        // this flute gives an Eevee.
        assertEquals(0, use(h, p, "special_flute_cynthia", 1).getCount());
        assertSame(EEVEE.getValueUnsafe(), summoned(p).getPokemon().getSpecies());
    }

    @Test
    void pokeFluteWakesTheNearestTaggedStatueThenItSleeps(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        Level level = p.level();
        h.sendOut(p, PIKACHU, 50);
        // The untagged Magikarp is nearest but ignored; the only tagged statue, the Lugia 12
        // blocks away, is out of reach, so nothing wakes and both flutes are kept.
        put(level, new StatueEntity(level, MAGIKARP.getValueUnsafe()), 1, 0, 0);
        put(level, new StatueEntity(level, LUGIA.getValueUnsafe()), 12, 0, 0).addTag("pokeflute");
        assertEquals(2, use(h, p, "poke_flute", 2).getCount());
        assertTrue(Host.told(p, "Nothing Happened..."));

        // The tagged Gardevoir at 4 blocks is nearer than the tagged Mewtwo at 7, so it is the one
        // that wakes.
        StatueEntity near = put(level, new StatueEntity(level, GARDEVOIR.getValueUnsafe()), 4, 0, 0);
        near.setForm("mega");
        near.setPalette("strike");
        near.addTag("pokeflute");
        put(level, new StatueEntity(level, MEWTWO.getValueUnsafe()), 0, 0, 7).addTag("pokeflute");

        assertEquals(1, use(h, p, "poke_flute", 2).getCount());
        PixelmonEntity woke = summoned(p);
        Pokemon poke = woke.getPokemon();
        assertSame(GARDEVOIR.getValueUnsafe(), poke.getSpecies());
        // The woken Pokémon is level 50 and keeps the statue's form and palette.
        assertEquals(List.of(50, "mega", "strike"), List.of(poke.getPokemonLevel(), poke.getForm().getName(), poke.getPalette().getName()));
        assertTrue(wears(poke, "snooze"));
        assertSame(p, woke.battleController.getPlayers().getFirst().player);

        // The Gardevoir statue is still nearest and now asleep, so the flute is kept; 11h 59m is
        // what is left of its sleep.
        assertEquals(1, use(h, p, "poke_flute", 1).getCount());
        assertTrue(Host.told(p, "still sleeping for §411h 59m"));

        // With the Gardevoir statue gone the Mewtwo becomes nearest; its sleep message reads 6d
        // 23h 59m instead.
        near.discard();
        use(h, p, "poke_flute", 1);
        assertSame(MEWTWO.getValueUnsafe(), summoned(p).getPokemon().getSpecies());
        use(h, p, "poke_flute", 1);
        assertTrue(Host.told(p, "still sleeping for §46d 23h 59m"));

        // Clearing stopped sounds first means only the next use can put the music disc there;
        // holding for 5 ticks does not stop it, releasing does.
        p.getStoppedSounds().clear();
        h.hold(p, "poke_flute");
        p.startUsingItem(MAIN_HAND);
        h.tick(5);
        assertFalse(p.getStoppedSounds().toString().contains("music_disc.creator"));
        p.releaseUsingItem();
        assertTrue(p.getStoppedSounds().toString().contains("music_disc.creator"));
    }

    @Test
    void ribbonOpensRibbonMasterAndGrantsOnlyMetUnwornRibbons(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        // With an empty party the ribbon is kept, a message is sent and no dialogue opens.
        assertEquals(3, use(h, p, "ribbon", 3).getCount());
        assertTrue(Host.told(p, "You need a Pokémon in your team!"));
        assertNull(Dialogue.getOpen(p));

        Pokemon lead = h.sendOut(p, EEVEE, 10);
        // Friendship 248 passes the Friendship choice below, while EVs of 252 HP and 251 Attack
        // fail the Effort choice.
        lead.setFriendship(248);
        lead.getEVs().setStat(BattleStatsType.HP, 252);
        lead.getEVs().setStat(BattleStatsType.ATTACK, 251);
        int start = h.server.getTickCount();
        useHeld(h, p);
        assertEquals(32, h.server.getTickCount() - start);
        // The dialogue opened after the use offers four buttons.
        assertEquals(4, Dialogue.getOpen(p).getButtons().size());
        Dialogue.press(p, "Effort");
        assertTrue(Host.told(p, "Requirement not met for the effort Ribbon!"));
        // A failed requirement does not consume a ribbon, so the count stays 3.
        assertEquals(3, p.getMainHandItem().getCount());

        useHeld(h, p);
        Dialogue.press(p, "Friendship");
        assertTrue(wears(lead, "best_friends"));
        assertEquals(2, p.getMainHandItem().getCount());

        useHeld(h, p);
        Dialogue.press(p, "Friendship");
        // Pressing Friendship again is refused because the ribbon is worn, and the count stays at
        // 2.
        assertTrue(Host.told(p, "already wears the best_friends Ribbon!"));
        assertEquals(1, lead.getRibbons().size());
        assertEquals(2, p.getMainHandItem().getCount());
    }

    @Test
    void stormWandPullsOnlyFreeWildPokemonAndLooseItemsUnderOpenSky(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        Level level = p.level();
        // Five things must stay still: the owned Pikachu, a wild Pokémon tagged training, one
        // under stone four blocks above it, and a cookie whose target is the player; only the
        // plain wild Eevee and the loose cookie may be pulled.
        PixelmonEntity owned = h.sendOut(p, PIKACHU, 10).getPixelmonEntity().orElseThrow();
        PixelmonEntity wild = wild(level, 20, 0);
        PixelmonEntity tagged = wild(level, 0, 20);
        tagged.addTag("training");
        PixelmonEntity roofed = wild(level, -20, 0);
        level.setBlockAndUpdate(roofed.blockPosition().above(4), Blocks.STONE.defaultBlockState());
        ItemEntity loose = put(level, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.COOKIE)), 0, 0, -20);
        ItemEntity targeted = put(level, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.COOKIE)), 5, 0, 5);
        targeted.setTarget(p.getUUID());

        ItemStack wand = h.hold(p, "jannas_stormwand");
        p.startUsingItem(MAIN_HAND);
        int start = h.server.getTickCount();
        // After 10 ticks of use nothing has been pulled yet; by tick 16 it has.
        h.tick(10);
        assertEquals(Vec3.ZERO, wild.getDeltaMovement());
        h.tick(6);
        // Each tick divisible by 3 during the 16 ticks costs the wand 960 damage; for example with
        // start 100 the ticks 102, 105, 108, 111 and 114 give 5 pulls and 4800 damage.
        assertEquals(IntStream.rangeClosed(start + 1, start + 16).filter(t -> t % 3 == 0).count(), wand.get(DataComponents.DAMAGE) / 960);
        assertNotEquals(Vec3.ZERO, wild.getDeltaMovement());
        assertNotEquals(Vec3.ZERO, loose.getDeltaMovement());
        assertTrue(wild.hasEffect(MobEffects.DAMAGE_RESISTANCE) && wild.hasEffect(MobEffects.SLOW_FALLING) && wild.hasEffect(MobEffects.REGENERATION));
        for (Entity left : List.of(owned, tagged, roofed, targeted)) {
            assertEquals(Vec3.ZERO, left.getDeltaMovement());
        }
    }

    @Test
    void mirageddonRainsTaggedFireWhoseImpactBlastsOnlyValidTargets(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        Level level = p.level();
        ItemStack fire = h.hold(p, "jannas_armageddon");
        p.startUsingItem(MAIN_HAND);
        // Seven ticks of charge and a release rain ten tagged snowballs at least 29 blocks above
        // the player, costing at least 3000 damage.
        h.tick(7);
        p.releaseUsingItem();
        List<Snowball> balls = level.getEntitiesOfClass(Snowball.class, p.getBoundingBox().inflate(100));
        assertEquals(10, balls.size());
        assertTrue(balls.stream().allMatch(b -> b.getTags().contains("ArmageddonFire") && b.getOwner() == p && b.getY() >= p.getY() + 29));
        assertTrue(fire.get(DataComponents.DAMAGE) >= 3000);

        Snowball ball = balls.getFirst();
        // The ball is moved to 100, 0, 100 with everything placed around it: player 1 block away,
        // Ash, the zombie and the stray wolf 2, the tame wolf about 2.8, the wild Eevee about 1.4
        // and the far zombie about 5.7.
        ball.setPos(100, 0, 100);
        p.setPos(101, 0, 100);
        ServerPlayer other = put(level, h.join("Ash", 0), 100, 0, 102);
        Zombie zombie = put(level, new Zombie(level), 98, 0, 100);
        Wolf stray = put(level, new Wolf(level), 100, 0, 98);
        Wolf pet = put(level, new Wolf(level), 102, 0, 102);
        pet.setTame(true, false);
        PixelmonEntity wild = wild(level, 99, 99);
        Zombie far = put(level, new Zombie(level), 104, 0, 104);
        float zombieHealth = zombie.getHealth();

        // An untagged snowball's impact is not cancelled, nothing removes it and nothing near it
        // moves.
        Snowball plain = put(level, new Snowball(EntityType.SNOWBALL, level), 100, 0, 100);
        assertFalse(NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(plain)).isCanceled() || plain.isRemoved());
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());

        // The tagged ball's impact is cancelled and the ball removed, then each valid target is
        // thrown up by at least 0.5, set burning for 50 ticks, and the zombie loses at least 2
        // health.
        assertTrue(NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(ball)).isCanceled());
        assertTrue(ball.isRemoved());
        for (LivingEntity hit : List.of(other, zombie, stray, wild)) {
            assertTrue(hit.getDeltaMovement().y >= 0.5 && hit.getRemainingFireTicks() == 50);
        }
        assertTrue(zombie.getHealth() <= zombieHealth - 2);
        // The thrower, the tame wolf and the zombie about 5.7 blocks away are left untouched.
        for (LivingEntity spared : List.of(p, pet, far)) {
            assertEquals(Vec3.ZERO, spared.getDeltaMovement());
            assertEquals(0, spared.getRemainingFireTicks());
        }
    }

    @Test
    void prideFlowerFiresGrowingBurstsAtNewMoonAndCheersPlayersNearby(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        Level level = p.level();
        // Ash stands 30 blocks away and Bea 200, so only one of them should be told and healed.
        ServerPlayer near = put(level, h.join("Ash", 0), 30, 0, 0);
        ServerPlayer far = put(level, h.join("Bea", 0), 200, 0, 0);
        // Rain is switched on first so the later check shows the flower cleared it.
        level.setWeatherParameters(0, 6000, true, false);
        ItemStack flower = h.hold(p, "jannas_prideflower");
        p.startUsingItem(MAIN_HAND);
        List<Integer> bursts = new ArrayList<>();
        // Each tick the rockets within 80 blocks are counted and any rise is logged as one burst;
        // the first burst is 1 rocket and the last is 18.
        for (int i = 0, before = 0; i < 310; i++) {
            h.server.tick();
            int now = level.getEntitiesOfClass(FireworkRocketEntity.class, p.getBoundingBox().inflate(80)).size();
            if (now > before) {
                bursts.add(now - before);
            }
            before = now;
        }
        assertEquals(List.of(1, 18), List.of(bursts.getFirst(), bursts.getLast()));
        assertEquals(4, level.getMoonPhase());
        assertTrue(level.isNight());
        assertFalse(level.isRaining());
        assertTrue(Host.told(near, "is celebrating Pride with a Firework!"));
        assertTrue(near.hasEffect(MobEffects.REGENERATION));
        assertFalse(Host.told(far, "celebrating Pride"));
        assertTrue(flower.get(DataComponents.DAMAGE) > 0);
    }

    @Test
    void offHandMagicUseIsStoppedAndOnlyMagicUseSlows(@TempDir Path w) {
        Host h = new Host(w);
        ServerPlayer p = h.dev;
        p.setItemInHand(OFF_HAND, JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("random_coupon")));
        // Using a coupon from the off hand is refused at once, so nothing is dropped or consumed
        // over 20 ticks.
        p.startUsingItem(OFF_HAND);
        assertFalse(p.isUsingItem());
        h.tick(20);
        assertEquals(1, p.getOffhandItem().getCount());
        assertTrue(p.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(3)).isEmpty());

        ItemStack cookie = new ItemStack(Items.COOKIE);
        // Eat time of 2 seconds keeps the cookie in use through the 8 ticks, showing a plain long
        // use does not slow the player while the coupon does.
        cookie.set(DataComponents.FOOD, new FoodProperties(1, 0.1f, true, 2.0f, Optional.empty(), List.of()));
        p.setItemInHand(MAIN_HAND, cookie);
        p.startUsingItem(MAIN_HAND);
        h.tick(8);
        assertFalse(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        p.stopUsingItem();
        p.setItemInHand(MAIN_HAND, JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("random_coupon")));
        p.startUsingItem(MAIN_HAND);
        h.tick(8);
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }
}
