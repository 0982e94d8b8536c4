/*
 * Tests each coupon item by having the dev player hold it and attack one of their own sent-out
 * Pokémon, then checking the Pokémon's data, the coupon's remaining count and the chat feedback.
 * swing and hit are the shared path: hold puts a fresh coupon in hand, the attack triggers the
 * effect, and ten ticks then pass so the cooldown does not block the next swing. A coupon that
 * applies usually ends at count 0, while a refusal leaves it at 1 and sends a message. Each test
 * gets a new Host on the per-test temporary directory.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.api.dialogue.Dialogue;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.growth.GrowthData;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CouponsTest {

    /**
     * JUnit injects a new directory for each test method, so every Host starts from an empty
     * world.
     */
    @TempDir
    Path world;

    /** Holds a fresh coupon, swings it at the Pokémon, then lets the magic cooldown run out. */
    private static ItemStack swing(Host h, String item, Pokemon p) {
        // The stack placed in hand is returned, so callers can read its count after the swing to
        // see whether it was used.
        ItemStack stack = h.hold(h.dev, item);
        hit(h, p);
        return stack;
    }

    private static void hit(Host h, Pokemon p) {
        // Attacking is what triggers a coupon; the last test shows the attack itself deals no
        // damage.
        h.dev.attack(p.getPixelmonEntity().orElseThrow());
        // Ten ticks covers the cooldown: the last test shows an attack after nine ticks does
        // nothing, while one after ten works.
        h.tick(10);
    }

    private static int[] ivs(Pokemon p) {
        // IVs in the order of getEVIVStatValues, which the dice test expects to hold six stats.
        return Arrays.stream(BattleStatsType.getEVIVStatValues()).mapToInt(s -> p.getIVs().getStat(s)).toArray();
    }

    @Test
    void glitterInscriberTogglesShiny() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.PIKACHU, 10);
        // Count 0 shows the coupon was used; a second swing turns shiny off again, and the message
        // reports NORMAL.
        assertEquals(0, swing(h, "coupon_glitter", p).getCount());
        assertTrue(p.isShiny());
        swing(h, "coupon_glitter", p);
        assertFalse(p.isShiny());
        assertTrue(Host.told(h.dev, "is now NORMAL"));
    }

    @Test
    void markScriptorAddsEachMissingMarkThenRefuses() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        // Each of 32 swings is used; gathering the ribbon types into a set shows all 32 kinds are
        // distinct, and a 33rd swing is refused with the ribbon count still 32.
        for (int i = 0; i < 32; i++) {
            assertEquals(0, swing(h, "coupon_mark", p).getCount());
        }
        Set<Object> kinds = new HashSet<>();
        p.getRibbons().forEach(r -> kinds.add(r.getType().getValueUnsafe()));
        assertEquals(32, kinds.size());
        assertEquals(1, swing(h, "coupon_mark", p).getCount());
        assertEquals(32, p.getRibbons().size());
        assertTrue(Host.told(h.dev, "already possesses every available Mark"));
    }

    @Test
    void sizeInflaterGrowsByThreeDeviationsUpToTheLimit() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.SQUIRTLE, 10);
        GrowthData g = p.getForm().getGrowthData();
        // From the mean, one use adds exactly three standard deviations. At three quarters of mean
        // × maxRenderScale the coupon is already refused and the size is unchanged; e.g. mean 1.0
        // and scale 2.0 give a refused start of 1.5.
        p.setSize(g.mean());
        assertEquals(0, swing(h, "coupon_inflate", p).getCount());
        assertEquals(g.mean() + 3 * g.standardDeviation(), p.getSize(), 1e-9);
        p.setSize(g.mean() * g.maxRenderScale() * 0.75);
        assertEquals(1, swing(h, "coupon_inflate", p).getCount());
        assertEquals(g.mean() * g.maxRenderScale() * 0.75, p.getSize(), 1e-9);
        assertTrue(Host.told(h.dev, "already at maximum size"));
    }

    @Test
    void sizeDiminisherShrinksByThreeDeviationsDownToTheLimit() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.SQUIRTLE, 10);
        GrowthData g = p.getForm().getGrowthData();
        // From the mean, one use subtracts three standard deviations. At 1.1 × mean ×
        // minRenderScale the coupon is already refused; e.g. mean 1.0 and scale 0.5 give a refused
        // start of 0.55.
        p.setSize(g.mean());
        assertEquals(0, swing(h, "coupon_shrink", p).getCount());
        assertEquals(g.mean() - 3 * g.standardDeviation(), p.getSize(), 1e-9);
        p.setSize(g.mean() * g.minRenderScale() * 1.1);
        assertEquals(1, swing(h, "coupon_shrink", p).getCount());
        assertTrue(Host.told(h.dev, "already at minimum size"));
    }

    @Test
    void ivDiceRerollsAllSix() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        for (BattleStatsType s : BattleStatsType.getEVIVStatValues()) {
            // All IVs start at 31, so the reroll shows as at least one value falling below; each
            // value must stay within 0..31.
            p.getIVs().setStat(s, 31);
        }
        assertEquals(0, swing(h, "coupon_ivdice", p).getCount());
        int[] after = ivs(p);
        assertEquals(6, after.length);
        assertTrue(Arrays.stream(after).allMatch(v -> v >= 0 && v <= 31));
        assertTrue(Arrays.stream(after).anyMatch(v -> v != 31));
    }

    @Test
    void ivRefinerSetsExactlyOneIvTo31() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        for (BattleStatsType s : BattleStatsType.getEVIVStatValues()) {
            // All IVs start at 0, so a sum of exactly 31 after one use proves one stat became 31
            // and the other five stayed 0.
            p.getIVs().setStat(s, 0);
        }
        assertEquals(0, swing(h, "coupon_ivmax", p).getCount());
        assertEquals(31, Arrays.stream(ivs(p)).sum());
    }

    @Test
    void evAmplifierPressMaxesThatEvAndZeroesTheOthers() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        p.getEVs().setStat(BattleStatsType.ATTACK, 100);
        // This coupon does not act on the swing: it opens a dialogue and stays at count 1.
        // Pressing Speed sets Speed to 252, clears the 100 Attack EVs, and only then consumes the
        // coupon.
        ItemStack coupon = swing(h, "coupon_evmax", p);
        assertNotNull(Dialogue.getOpen(h.dev));
        assertEquals(1, coupon.getCount());
        Dialogue.press(h.dev, "Speed");
        assertEquals(252, p.getEVs().getStat(BattleStatsType.SPEED));
        assertEquals(0, p.getEVs().getStat(BattleStatsType.ATTACK));
        assertEquals(0, coupon.getCount());
        assertTrue(Host.told(h.dev, "EVs maxed in"));
    }

    @Test
    void identityShifterSwapsGenderButRefusesGenderless() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        // Male becomes female and back again; Ditto stays genderless and the coupon is refused.
        p.setGender(Gender.MALE);
        assertEquals(0, swing(h, "coupon_gender", p).getCount());
        assertEquals(Gender.FEMALE, p.getGender());
        swing(h, "coupon_gender", p);
        assertEquals(Gender.MALE, p.getGender());
        Pokemon ditto = h.sendOut(h.dev, PixelmonSpecies.DITTO, 10);
        assertEquals(1, swing(h, "coupon_gender", ditto).getCount());
        assertEquals(Gender.NONE, ditto.getGender());
    }

    /** Rebirth gives the candy; the candy then feeds one level a swing until it breaks. */
    @Test
    void scrollOfRebirthAndArcaneCandy() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 49);
        // At level 49 rebirth is refused. At 60 it resets to level 1 and clears the EVs, and the
        // candy's MAX_DAMAGE holds the refund: 35% of the experience for level 60, truncated to
        // int, with a floor of 1000. For example, 250000 gives 87500.
        assertEquals(1, swing(h, "coupon_rebirth", p).getCount());
        p.setLevel(60);
        p.getEVs().setStat(BattleStatsType.HP, 200);
        int refund = (int) (p.getForm().getExperienceGroup().getExpForLevel(60) * 0.35);
        assertEquals(0, swing(h, "coupon_rebirth", p).getCount());
        assertEquals(1, p.getPokemonLevel());
        assertEquals(0, p.getEVs().getStat(BattleStatsType.HP));
        ItemStack candy = h.dev.getInventory().items.stream()
                .filter(s -> JannaItemRegistry.getJannaItemName(s).equals("expholdercandy")).findFirst().orElseThrow();
        assertEquals(Math.max(refund, 1000), candy.get(DataComponents.MAX_DAMAGE));

        // spawn puts the Pokémon back in the world so it can be hit; one hit raises level 1 to 2
        // and sets the candy's DAMAGE to 1 + the experience that was needed.
        h.dev.setItemInHand(InteractionHand.MAIN_HAND, candy);
        h.spawn(h.dev, p);
        int need = p.getExperienceToLevelUp();
        hit(h, p);
        assertEquals(2, p.getPokemonLevel());
        assertEquals(1 + need, candy.get(DataComponents.DAMAGE));
        // At level 100 the candy is refused and its DAMAGE stays the same.
        p.setLevel(100);
        hit(h, p);
        assertEquals(1 + need, candy.get(DataComponents.DAMAGE));
        assertTrue(Host.told(h.dev, "already at Level 100"));
        p.setLevel(5);
        // With 3 points of capacity left, the hit gives exactly 3 experience and uses up the
        // candy, which empties the stack.
        candy.set(DataComponents.DAMAGE, candy.get(DataComponents.MAX_DAMAGE) - 3);
        hit(h, p);
        assertEquals(3, p.getExperience());
        assertTrue(candy.isEmpty());
    }

    @Test
    void ballMimicCopiesTheBallInHotbarSlotZero() {
        Host h = new Host(world);
        // Selecting slot 1 keeps hotbar slot 0 free for the ball to copy. An empty slot 0 and the
        // Pokémon's current ball are both refused, and an Ultra Ball there is copied onto the
        // Pokémon.
        h.dev.getInventory().selected = 1;
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        assertEquals(1, swing(h, "coupon_ball", p).getCount());
        h.dev.getInventory().setItem(0, new ItemStack(p.getBall().getItem()));
        assertEquals(1, swing(h, "coupon_ball", p).getCount());
        assertTrue(Host.told(h.dev, "different Pokéball"));
        h.dev.getInventory().setItem(0, new ItemStack(PokeBallRegistry.ULTRA_BALL.getValueUnsafe().getItem()));
        assertEquals(0, swing(h, "coupon_ball", p).getCount());
        assertTrue(p.getBall().is(PokeBallRegistry.ULTRA_BALL.getValueUnsafe()));
    }

    @Test
    void palletePainterPicksAnotherPaletteOrRefuses() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.PIKACHU, 10);
        assertEquals(0, swing(h, "coupon_skin", p).getCount());
        String first = p.getPalette().getName();
        // Pikachu's first new palette must be rainbow or strike, and a second use picks a
        // different one; Mew set to rainbow is refused with no other palette.
        assertTrue(first.equals("rainbow") || first.equals("strike"));
        swing(h, "coupon_skin", p);
        assertNotEquals(first, p.getPalette().getName());
        Pokemon mew = h.sendOut(h.dev, PixelmonSpecies.MEW, 10);
        mew.setPalette("rainbow");
        assertEquals(1, swing(h, "coupon_skin", mew).getCount());
        assertTrue(Host.told(h.dev, "No other palettes"));
    }

    @Test
    void breedingCatalystTogglesForTheOriginalTrainerOnly() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        // The first use sets the unbreedable flag and the second clears it. Once the original
        // trainer is another name, the coupon is refused and the flag stays cleared.
        assertEquals(0, swing(h, "coupon_breed", p).getCount());
        assertTrue(p.hasFlag("unbreedable"));
        swing(h, "coupon_breed", p);
        assertFalse(p.hasFlag("unbreedable"));
        p.setOriginalTrainer(null, "Ash");
        assertEquals(1, swing(h, "coupon_breed", p).getCount());
        assertFalse(p.hasFlag("unbreedable"));
    }

    @Test
    void mythicMorpherTurnsIntoALegendaryOfItsTypeOrRefuses() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.CHARMANDER, 10);
        var fire = p.getTypes().getFirst();
        assertEquals(0, swing(h, "coupon_morph", p).getCount());
        // The result must be legendary or mythical and keep the starter's first type; removing
        // that type from the static LEGENDARY_TYPE_MAP leaves no pool, so a second starter is
        // refused.
        assertTrue(p.isLegendary() || p.isMythical());
        assertTrue(p.getTypes().contains(fire));
        Pokemon q = h.sendOut(h.dev, PixelmonSpecies.CHARMANDER, 10);
        ModFile.LEGENDARY_TYPE_MAP.remove(fire);
        assertEquals(1, swing(h, "coupon_morph", q).getCount());
        assertTrue(Host.told(h.dev, "No Legendary pool"));
    }

    @Test
    void swingsNeverHurtOrBreakAndRespectCooldownAndOwnership() {
        Host h = new Host(world);
        Pokemon p = h.sendOut(h.dev, PixelmonSpecies.EEVEE, 10);
        PixelmonEntity px = p.getPixelmonEntity().orElseThrow();
        ItemStack coupon = h.hold(h.dev, "coupon_glitter");
        // Two coupons in one stack show the cooldown: after 9 ticks a second attack leaves the
        // count at 1, and after the tenth tick it is used. Health stays at maximum throughout.
        coupon.setCount(2);
        h.dev.attack(px);
        h.tick(9);
        h.dev.attack(px);
        assertEquals(1, coupon.getCount());
        assertTrue(p.isShiny());
        h.tick(1);
        h.dev.attack(px);
        assertEquals(0, coupon.getCount());
        assertEquals(px.getMaxHealth(), px.getHealth());

        ServerPlayer ash = h.join("Ash", 0);
        Pokemon other = h.sendOut(ash, PixelmonSpecies.EEVEE, 10);
        // The ten ticks let the cooldown from the last attack run out, so the refusals below come
        // from ownership, not from the cooldown; another player's Pokémon and a wild one both stay
        // unchanged and unhurt.
        h.tick(10);
        assertEquals(1, swing(h, "coupon_glitter", other).getCount());
        assertFalse(other.isShiny());
        PixelmonEntity ox = other.getPixelmonEntity().orElseThrow();
        assertEquals(ox.getMaxHealth(), ox.getHealth());
        Pokemon wild = PokemonFactory.create(PixelmonSpecies.EEVEE.getValueUnsafe());
        h.spawn(h.dev, wild);
        assertEquals(1, swing(h, "coupon_glitter", wild).getCount());
        assertFalse(wild.isShiny());

        // Left-clicking a block while still holding a coupon is cancelled, so the coupon cannot
        // break blocks.
        var click = new PlayerInteractEvent.LeftClickBlock(h.dev, BlockPos.ZERO, InteractionHand.MAIN_HAND);
        assertTrue(NeoForge.EVENT_BUS.post(click).isCanceled());
    }
}
