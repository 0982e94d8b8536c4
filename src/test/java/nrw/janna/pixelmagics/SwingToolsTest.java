/*
 * Checks what the mod's held items do when Dev left-clicks with them. Each test boots its own
 * Host, puts an item in Dev's main hand with host.hold, then calls attack() on an entity or posts
 * a LeftClickBlock event for a block entity. Ticks between clicks let item cooldowns run out. Chat
 * results are read back from the players' received messages through cards, which counts messages
 * containing a piece of text, and hover, which extracts hover text. Holocast.lastHoloTime is
 * static, so the holocaster test sets it itself before relying on it.
 */
package nrw.janna.pixelmagics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.events.PokemonReceivedEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.blocks.tileentity.PCTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PixelmonSpawnerTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeStopTileEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.StatueEntity;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SwingToolsTest {

    /**
     * The same position is used for every block entity, and each click puts the new one there.
     */
    private static final BlockPos AT = new BlockPos(3, 64, 3);

    @Test
    void prismFeatherMenuTakesOnlyItsDyesAndAFullFeatherAppliesTheOutline(@TempDir Path world) {
        Host host = new Host(world);
        ItemStack feather = host.hold(host.dev, "jannas_dye_feather");
        PixelmonEntity px = own(host, host.dev, PixelmonSpecies.EEVEE, 10);

        // Without sneaking and with no dyes stored, the attack only sends a message and applies no
        // shader.
        host.dev.attack(px);
        assertTrue(Host.told(host.dev, "Missing dye components!"));
        assertNull(px.getShaderParameters());

        // The tick lets the click cooldown pass. A sneaking attack opens the feather's dye menu
        // instead.
        host.tick(10);
        host.dev.setShiftKeyDown(true);
        host.dev.attack(px);
        AbstractContainerMenu menu = host.dev.containerMenu;
        // Each slot accepts only certain dyes: pink but not blue in slot 0, lime in slot 1, and no
        // white in slot 3.
        assertTrue(menu.getSlot(0).mayPlace(new ItemStack(Items.PINK_DYE)));
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.BLUE_DYE)));
        assertTrue(menu.getSlot(1).mayPlace(new ItemStack(Items.LIME_DYE)));
        assertFalse(menu.getSlot(3).mayPlace(new ItemStack(Items.WHITE_DYE)));
        // Slot.set skips the mayPlace check, so the test can put any dye in any slot to fill the
        // feather.
        menu.getSlot(0).set(new ItemStack(Items.RED_DYE, 9));
        menu.getSlot(1).set(new ItemStack(Items.GREEN_DYE, 1));
        menu.getSlot(2).set(new ItemStack(Items.BLUE_DYE, 5));
        menu.getSlot(3).set(new ItemStack(Items.BLACK_DYE, 1));
        menu.getSlot(4).set(new ItemStack(Items.WHITE_DYE, 1));
        // The menu writes straight into the feather's CONTAINER component, with counts in slot
        // order.
        List<ItemStack> stored = feather.get(DataComponents.CONTAINER).allItems();
        assertEquals(List.of(9, 1, 5, 1, 1), stored.stream().map(ItemStack::getCount).toList());
        // Emptying slot 1 and reopening the menu shows that the other slots keep their dyes across
        // openings.
        menu.getSlot(1).set(ItemStack.EMPTY);
        host.tick(10);
        host.dev.attack(px);
        assertTrue(host.dev.containerMenu.getSlot(2).getItem().is(Items.BLUE_DYE));
        host.dev.containerMenu.getSlot(1).set(new ItemStack(Items.GREEN_DYE, 1));

        // Without sneaking and with every slot filled, the attack applies the fresnel shader with
        // the given colour and sets the feather's DAMAGE to 9000.
        host.dev.setShiftKeyDown(false);
        host.tick(10);
        host.dev.attack(px);
        assertEquals("rendertype_entity_smooth_cutout_fresnel", px.getShaderParameters().getId().getPath());
        assertEquals(List.of(1f, 0f, 128 / 255f, 0.2f), px.getShaderParameters().getParameters().get("FresnelColor"));
        assertEquals(9000, feather.get(DataComponents.DAMAGE));
    }

    @Test
    void holocasterBroadcastsTheCardAndRefusesWithinTenSecondsUnlessTheRuleTakesAnItem(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer ann = host.join("Ann", 0);
        ItemStack caster = host.hold(host.dev, "holocaster");
        caster.setCount(3);
        PixelmonEntity px = own(host, host.dev, PixelmonSpecies.PIKACHU, 20);
        // Resets the static cooldown timestamp so that a value left over from another test cannot
        // block the first cast.
        Holocast.lastHoloTime = 0;

        host.dev.attack(px);
        // Ann, a different player, receives the card. Its hover text lists the level, species, dex
        // number, OT, nature, ability, ball, moves and HP.
        assertEquals(1, cards(ann, "§3[§bHolo Cast§3] §fDev> §6[§ePikachu"));
        String hover = hover(ann.getMessages().getLast());
        for (String part : List.of("Lv. 20", "Pikachu", "#0025", "OT: ", "Nature: ", "Ability: ", "Ball: ", "Moves", "HP")) {
            assertTrue(hover.contains(part), part);
        }
        // An ordinary cast consumes no holocaster.
        assertEquals(3, caster.getCount());

        host.tick(10);
        // A second cast within ten seconds is refused with a cooldown message, and no second card
        // goes out.
        host.dev.attack(px);
        assertTrue(Host.told(host.dev, "Holocast is still on cooldown!"));
        assertEquals(1, cards(ann, "[§bHolo Cast"));

        // With janna_holocast_consume_no_cd on, the cooldown is skipped and one holocaster is used
        // up instead (3 down to 2).
        host.rule("janna_holocast_consume_no_cd", true);
        host.tick(10);
        host.dev.attack(px);
        assertEquals(2, cards(ann, "[§bHolo Cast"));
        assertEquals(2, caster.getCount());

        host.rule("janna_holocast_consume_no_cd", false);
        // Moves the last cast 10,001 ms into the past, just over ten seconds. With the rule off
        // again, the cast succeeds without using an item.
        Holocast.lastHoloTime = System.currentTimeMillis() - 10_001;
        host.tick(10);
        host.dev.attack(px);
        assertEquals(3, cards(ann, "[§bHolo Cast"));
        assertEquals(2, caster.getCount());
    }

    @Test
    void soulReaperKillsAPlainWildPokemonAndFeedsEveryPartyMember(@TempDir Path world) {
        Host host = new Host(world);
        ItemStack reaper = host.hold(host.dev, "jannas_expwand");
        // "out" is spawned as an entity, while "home" is only added to the party, so the test
        // covers party members that were never sent out.
        Pokemon out = host.sendOut(host.dev, PixelmonSpecies.BULBASAUR, 5);
        Pokemon home = PokemonFactory.create(PixelmonSpecies.SQUIRTLE.getValueUnsafe());
        home.setLevel(5);
        host.dev.getPartyNow().add(home);
        PixelmonEntity wild = wild(host, PixelmonSpecies.PIKACHU);

        host.dev.attack(wild);
        assertTrue(wild.isDeadOrDying());
        // Pikachu's base exp 112 is raised to 290, times the level factor clamped to 15.
        assertEquals(290 * 15, reaper.get(DataComponents.DAMAGE));
        // Both party members level up, including the one that was never sent out.
        assertTrue(out.getPokemonLevel() > 5 && home.getPokemonLevel() > 5);
    }

    @Test
    void soulReaperLeavesLegendaryBossUncatchableUnbattleableAndOwnedPokemonAlone(@TempDir Path world) {
        Host host = new Host(world);
        ItemStack reaper = host.hold(host.dev, "jannas_expwand");
        PixelmonEntity boss = wild(host, PixelmonSpecies.PIKACHU);
        boss.setBossTier(new BossTier("legendary", 0, false));
        PixelmonEntity uncatchable = wild(host, PixelmonSpecies.PIKACHU);
        uncatchable.getPokemon().addFlag("uncatchable");
        PixelmonEntity unbattleable = wild(host, PixelmonSpecies.PIKACHU);
        unbattleable.getPokemon().addFlag("unbattleable");
        PixelmonEntity owned = own(host, host.dev, PixelmonSpecies.EEVEE, 5);

        // Targets: a wild Mewtwo, a legendary-tier boss, an "uncatchable" Pokémon, an
        // "unbattleable" Pokémon and one that Dev owns. Each gets its own cooldown gap of 10
        // ticks.
        for (PixelmonEntity target : List.of(wild(host, PixelmonSpecies.MEWTWO), boss, uncatchable, unbattleable, owned)) {
            host.tick(10);
            host.dev.attack(target);
            assertTrue(target.isAlive());
        }
        // Since no target was killed, the reaper's DAMAGE stays 0 and the owned Eevee gains no
        // level.
        assertEquals(0, reaper.get(DataComponents.DAMAGE));
        assertEquals(5, owned.getPokemon().getPokemonLevel());
    }

    @Test
    void devStickSendsAnyPokemonsCardPrivatelyAndTogglesAStatue(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer ann = host.join("Ann", 0);
        host.hold(host.dev, "admin_jannas_dev_stick");

        // The clicked Eevee belongs to Ann. Its card still goes only to Dev, and Ann receives
        // nothing.
        host.dev.attack(own(host, ann, PixelmonSpecies.EEVEE, 12));
        assertEquals(1, cards(host.dev, "§6[§eEevee§6]§f"));
        assertTrue(hover(host.dev.getMessages().getLast()).contains("Lv. 12"));
        assertEquals(0, cards(ann, "Eevee"));

        StatueEntity statue = new StatueEntity(host.dev.level(), PixelmonSpecies.EEVEE.getValueUnsafe());
        host.dev.level().addFreshEntity(statue);
        host.tick(10);
        // The first click adds the "pokeflute" tag, stops the statue's animation and sets the
        // black_and_white shader. The second click undoes all three.
        host.dev.attack(statue);
        assertTrue(statue.getTags().contains("pokeflute"));
        assertFalse(statue.isAnimated());
        assertEquals("black_and_white", statue.getShaderParameters().getId().getPath());
        host.tick(10);
        host.dev.attack(statue);
        assertFalse(statue.getTags().contains("pokeflute"));
        assertTrue(statue.isAnimated());
        assertNull(statue.getShaderParameters());
    }

    @Test
    void devStickResetsThePcScoreTheChestClaimsAndTogglesTheSpawnerCamp(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer ann = host.join("Ann", 0);
        host.hold(host.dev, "admin_jannas_dev_stick");

        // Sets Dev's secret value to 7. Calling with null reads it back, and after the PC click it
        // reads 0.
        EasterEgg.PlayerDoEE(host.dev, 7);
        click(host, new PCTileEntity(host.dev.level(), AT));
        assertEquals(0, EasterEgg.PlayerDoEE(host.dev, null));
        assertTrue(Host.told(host.dev, "EasterEgg Secret has been reseted"));

        PokeChestTileEntity chest = new PokeChestTileEntity(host.dev.level(), AT);
        chest.setChestOneTime(false);
        // Both Dev and Ann have claimed. Block clicks are 30 ticks apart to clear the cooldown.
        chest.addClaimer(host.dev.getUUID());
        chest.addClaimer(ann.getUUID());
        host.tick(30);
        // A plain click removes only Dev's own claim. A second plain click then only reports that
        // Dev has no claim.
        click(host, chest);
        assertEquals(List.of(ann.getUUID()), chest.getClaimed());
        host.tick(30);
        click(host, chest);
        assertTrue(Host.told(host.dev, "You haven't claimed this yet!"));
        // A sneaking click clears every claimer, Ann included.
        host.dev.setShiftKeyDown(true);
        host.tick(30);
        click(host, chest);
        assertEquals(List.of(), chest.getClaimed());

        PixelmonSpawnerTileEntity spawner = new PixelmonSpawnerTileEntity(host.dev.level(), AT);
        host.dev.level().setBlockEntity(spawner);
        PixelmonEntity spawned = spawner.spawnPokemon(PokemonFactory.create(PixelmonSpecies.EEVEE.getValueUnsafe()));
        host.tick(30);
        // The first click marks the spawner "isTrainingCamp" and removes the Pokémon it had
        // spawned. The second click removes the key entirely.
        click(host, spawner);
        assertTrue(spawner.getPersistentData().getBoolean("isTrainingCamp"));
        assertTrue(spawned.isRemoved());
        host.tick(30);
        click(host, spawner);
        assertFalse(spawner.getPersistentData().contains("isTrainingCamp"));
    }

    @Test
    void overrideKeyClearsTheOwnClaimOfAUsedStopAndIsKeptOnAReadyOne(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer ann = host.join("Ann", 0);
        ItemStack key = host.hold(host.dev, "pokestop_override_key");
        key.setCount(3);
        PokeStopTileEntity stop = new PokeStopTileEntity(host.dev.level(), AT);
        stop.claim(host.dev);
        stop.claim(ann);

        // On a stop Dev has already used, the click is cancelled, Dev's claim is cleared while
        // Ann's stays, and one key is used up.
        assertTrue(click(host, stop));
        assertTrue(stop.canClaim(host.dev));
        assertFalse(stop.canClaim(ann));
        assertEquals(2, key.getCount());

        // Block clicks share the magic cooldown, 30 ticks long.
        stop.claim(host.dev);
        // After 29 ticks the cooldown is still running: the click is still cancelled but does
        // nothing. One more tick reaches 30, and the next click works and uses a second key.
        host.tick(29);
        assertTrue(click(host, stop));
        assertFalse(stop.canClaim(host.dev));
        host.tick(1);
        click(host, stop);
        assertTrue(stop.canClaim(host.dev));
        assertEquals(1, key.getCount());

        // On a stop Dev can already claim, the click only sends a message and the key count stays
        // at 1.
        host.tick(30);
        click(host, stop);
        assertTrue(Host.told(host.dev, "This PokéStop is already ready to be claimed!"));
        assertEquals(1, key.getCount());
    }

    @Test
    void cryptogramInTheInventorySendsACaughtPokemonsCardPrivatelyOnALaterTick(@TempDir Path world) {
        Host host = new Host(world);
        ServerPlayer ann = host.join("Ann", 0);
        // Inventory slot 20 is outside the hotbar, so carrying the cryptogram anywhere in the
        // inventory is enough.
        host.dev.getInventory().setItem(20, JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("jannas_cryptogram")));
        Pokemon caught = PokemonFactory.create(PixelmonSpecies.PIKACHU.getValueUnsafe());
        host.dev.getPartyNow().add(caught);

        NeoForge.EVENT_BUS.post(new PokemonReceivedEvent(host.dev, caught, "PokeBall"));
        // No card is sent while the event is handled. It arrives after one server tick, and its
        // hover shows the "BALL" cause.
        assertEquals(0, cards(host.dev, "§6[§ePikachu"));
        host.tick(1);
        assertEquals(1, cards(host.dev, "§6[§ePikachu"));
        assertTrue(hover(host.dev.getMessages().getLast()).contains("BALL"));
        assertEquals(0, cards(ann, "Pikachu"));
    }

    @Test
    void cryptogramTranscribesOnlyBallCapturesAndOnlyWhileCarried(@TempDir Path world) {
        Host host = new Host(world);
        Pokemon caught = PokemonFactory.create(PixelmonSpecies.PIKACHU.getValueUnsafe());
        // The first capture happens before the cryptogram is carried, and the second has reason
        // "Command", so neither should produce a card.
        NeoForge.EVENT_BUS.post(new PokemonReceivedEvent(host.dev, caught, "PokeBall"));
        host.dev.getInventory().setItem(20, JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get("jannas_cryptogram")));
        NeoForge.EVENT_BUS.post(new PokemonReceivedEvent(host.dev, caught, "Command"));
        // Three ticks give any deferred card time to arrive before the test checks that none did.
        host.tick(3);
        assertEquals(0, cards(host.dev, "Pikachu"));
    }

    /**
     * Returns the entity that sendOut spawned for the owner's new party Pokémon, and fails the
     * test if no entity is linked to it.
     */
    private static PixelmonEntity own(Host host, ServerPlayer owner, RegistryValue<Species> species, int level) {
        return host.sendOut(owner, species, level).getPixelmonEntity().orElseThrow();
    }

    /**
     * A level-10 Pokémon with no owner and no party, spawned next to Dev.
     */
    private static PixelmonEntity wild(Host host, RegistryValue<Species> species) {
        Pokemon pokemon = PokemonFactory.create(species.getValueUnsafe());
        pokemon.setLevel(10);
        return host.spawn(host.dev, pokemon);
    }

    /** Places the block entity and left-clicks it with the main hand; answers whether the break was cancelled. */
    private static boolean click(Host host, net.minecraft.world.level.block.entity.BlockEntity be) {
        // The block entity is placed first so that the handler finds it at the clicked position.
        // The return value is whether the posted event ended up cancelled.
        host.dev.level().setBlockEntity(be);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(host.dev, be.getBlockPos(), InteractionHand.MAIN_HAND)).isCanceled();
    }

    /**
     * Counts every received message whose plain text contains the text, so each separate card adds
     * one.
     */
    private static long cards(ServerPlayer player, String text) {
        return player.getMessages().stream().filter(m -> m.getString().contains(text)).count();
    }

    /** The hover text of the message or of its first sibling that has one. */
    private static String hover(Component message) {
        // Looks only at the message itself and its direct siblings. It returns "" when none of
        // them has hover text, so the callers' contains checks fail instead of throwing.
        for (Component part : java.util.stream.Stream.concat(java.util.stream.Stream.of(message), message.getSiblings().stream()).toList()) {
            HoverEvent hover = part.getStyle().getHoverEvent();
            if (hover != null) {
                return hover.getValue(HoverEvent.Action.SHOW_TEXT).getString();
            }
        }
        return "";
    }
}
