/*
 * Defines a fixed catalogue of custom items keyed by command name and turns its entries into
 * tagged ItemStacks. A static initializer fills the ordered ITEMS map when the class loads.
 * createJannaItemStack resolves an entry's base item id, writes its name, lore, flags and optional
 * food data as data components, and stamps its internal id under the "PixelMagics" custom-data
 * key. getJannaItemName reads that key back, which is how JDebugStick recognises the dev stick,
 * and the random pickers choose among entries by cmdName prefix before building a stack. spawnDrop
 * hands a built stack to a player as a dropped item with sound and particles, while easteregg
 * builds a personalised mail item outside the catalogue.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.items.heldItems.MailItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

/**
 * All members are static, and the static block below runs on first use of the class, so ITEMS is
 * already filled by the time any method here reads it.
 */
public class JannaItemRegistry {

    /**
     * cmdName is the map key and the text the prefix and "janna"/"jannas" checks look at;
     * itemHolder must parse as a namespaced item id; internalID is what ends up under
     * "PixelMagics" and is what other code compares against; food null means the stack gets no
     * FOOD component.
     */
    public record JannaItem(
            String cmdName,
            String itemHolder,
            String name,
            String lore,
            String internalID,
            @Nullable FoodProperties food
    ) {}

    /**
     * Insertion order is kept, so the random pickers see entries in registration order; that order
     * only affects which index nextInt maps to, not the odds.
     */
    public static final Map<String, JannaItem> ITEMS = new LinkedHashMap<>();

    // --- helper to add items easily ---
    private static void register(JannaItem item) {
        // A second entry with an existing cmdName replaces the earlier record but keeps the key's
        // original position in the LinkedHashMap.
        ITEMS.put(item.cmdName(), item);
    }

    static {
        // COUPON BOX
        register(new JannaItem("random_coupon", "pixelmon:fashion_case","Box with a Random Coupon", "Hold Rightclick to open", "couponbox",
                new FoodProperties(0, 0.3f, true, 0.5f, Optional.empty(), List.of())));

        //FLUTE BOX
        register(new JannaItem("random_genflute", "pixelmon:fashion_case","Box with a Random Flute", "Hold Rightclick to open", "flutebox",
                new FoodProperties(0, 0.3f, true, 0.5f, Optional.empty(), List.of())));

        //SPECIAL FLUTE BOX
        register(new JannaItem("random_specialflute", "pixelmon:fashion_case","Box with a Random Special Flute", "Hold Rightclick to open", "specialflutebox",
                new FoodProperties(0, 0.3f, true, 0.5f, Optional.empty(), List.of())));

        // RIBBON
        register(new JannaItem("ribbon", "pixelmon:member_card", "Universal Ribbon", "Hold Rightclick to check Ribbon eligibility", "ribbon",
                new FoodProperties(0, 0.0f, true, 5.0f, Optional.empty(), List.of())));

        // STORM WAND
        register(new JannaItem("jannas_stormwand", "pixelmon:fairy_wand", "Mira's Storm Wand", "Hold Rightclick to summon a Storm that sucks Pokemon and Items in", "stormwand",
                new FoodProperties(0, 0.0f, true, 1800.0f, Optional.empty(), List.of())));

        // FLUTES
        register(new JannaItem("poke_flute", "pixelmon:poke_flute","Ancient Pok\u00e9 Flute", "Hold Rightclick to blow it and wakeup some Statues", "pokeflute",
                new FoodProperties(0, 0.0f, true, 9.0f, Optional.empty(), List.of())));
        // FoodProperties here is (nutrition, saturation, canAlwaysEat, eat seconds, converts-to,
        // effects): zero nutrition with canAlwaysEat true lets the item be "eaten" at full hunger,
        // and the fourth value sets how long right-click must be held, 2 seconds for every
        // regional flute.
        register(new JannaItem("flute_kanto","pixelmon:moon_flute", "Prof. Oak's Flute", "Hold Rightclick to Summon a Pokemon from Kanto", "kantoflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_johto","pixelmon:moon_flute", "Prof. Elm's Flute", "Hold Rightclick to Summon a Pokemon from Johto", "johtoflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_hoenn","pixelmon:moon_flute", "Prof. Birch's Flute", "Hold Rightclick to Summon a Pokemon from Hoenn", "hoennflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_sinnoh","pixelmon:moon_flute", "Prof. Rowan's Flute", "Hold Rightclick to Summon a Pokemon from Sinnoh", "sinnohflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_unova","pixelmon:moon_flute", "Prof. Juniper's Flute", "Hold Rightclick to Summon a Pokemon from Unova", "unovaflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_kalos","pixelmon:moon_flute", "Prof. Sycamore's Flute", "Hold Rightclick to Summon a Pokemon from Kalos", "kalosflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_alola","pixelmon:moon_flute", "Prof. Kukui's Flute", "Hold Rightclick to Summon a Pokemon from Alola", "alolaflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_galar","pixelmon:moon_flute", "Prof. Magnolia's Flute", "Hold Rightclick to Summon a Pokemon from Galar", "galarflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));
        register(new JannaItem("flute_paldea","pixelmon:moon_flute", "Prof. Sada's Flute", "Hold Rightclick to Summon a Pokemon from Paldea", "paldeaflute", new FoodProperties(0, 0.0f, true, 2.0f, Optional.empty(), List.of())));

        // SPECIAL FLUTES
        register(new JannaItem("special_flute_janna", "pixelmon:sun_flute", "Prof. Mira's Mythic Flute", "Hold Rightclick to Summon a Legendary Pokemon", "jannaflute", new FoodProperties(0, 0.0f, true, 5.0f, Optional.empty(), List.of())));
        // Four cmdNames start with "special_flute_", so getRandomSpecialFlute picks each with
        // probability 1/4; none of them starts with "flute_", so they stay out of the regional
        // flute pool, as does "poke_flute".
        register(new JannaItem("special_flute_pride","pixelmon:sun_flute", "Prof. Pride's Radiant Flute", "Hold Rightclick to Summon a Special Skinned Pokemon", "prideflute", new FoodProperties(0, 0.0f, true, 3.5f, Optional.empty(), List.of())));
        register(new JannaItem("special_flute_boss","pixelmon:sun_flute", "Steven's Paragon Flute", "Hold Rightclick to Summon a Special Boss Pokemon", "bossflute", new FoodProperties(0, 0.0f, true, 3.5f, Optional.empty(), List.of())));
        register(new JannaItem("special_flute_cynthia", "pixelmon:sun_flute", "Cynthia's Celestial Harmony", "Hold Rightclick to invoke a Cosmic Entity from the Unknown", "cynthiaflute", new FoodProperties(0, 0.0f, true, 3.0f, Optional.empty(), List.of())));

        // PRIDE FLOWER
        register(new JannaItem("jannas_prideflower", "pixelmon:rainbow_flower", "Mira's Pride Flower", "Hold Rightclick and let the dream come true! Happy Pride!", "pridefirework", new FoodProperties(0, 0.0f, true, 1800.0f, Optional.empty(), List.of())));

        // ARMAGEDDON
        register(new JannaItem("jannas_armageddon","minecraft:magma_cream", "Mirageddon", "Hold Rightclick and let the world burn!", "jannageddon", new FoodProperties(0, 0.0f, true, 1800.0f, Optional.empty(), List.of())));

        // DYE FEATHER
        register(new JannaItem("jannas_dye_feather", "pixelmon:fairy_feather", "J's Prism Feather", "Attack your Pok\u00e9mon to weave RGB colors, Bloom and Weight into an magical aura.", "jannabrush", null));

        //DEV
        register(new JannaItem("admin_jannas_dev_stick", "pixelmon:pokeblock_case", "Mira's Code-Breaker", "A powerful artifact huming with the raw code of the universe. Only for those who shape reality.\n\n" +
                "\u00a79\u2022 Attack Spawners & Statues to toggle them\n" +
                "\u00a79\u2022 Attack Pokeloot to reset them\n" +
                "\u00a79\u2022 Attack Pixelmon to debug them\n" +
                "\u00a79\u2022 Hold in Offhand to debug Balls while catching", "devdebug", null));

        // Both "contains jannas" and "starts with janna" hold here, so this stack stacks to 1 and
        // gets the 500000-point durability bar; with no food it cannot be held to use, only swung.
        register(new JannaItem("jannas_expwand", "minecraft:breeze_rod", "J's Soul-Reaper", "Attack wild Pok\u00e9mon to drain their essence and grant EXP to your team.", "soul_drainer", null));

        // cmdName lacks "jannas", so this stack is limited to 9 unless its base item already
        // defines MAX_DAMAGE.
        register(new JannaItem("pokestop_override_key", "pixelmon:card_key_orange", "Pok\u00e9Stop Override Key",
                "Attack a used Pok\u00e9Stop with this key to force a manual reset of its timer for an immediate second claim.",
                "pokestopresetterer", null));

        // Its cmdName does not start with "janna", so the chestplate keeps its base item's own
        // durability values instead of the 500000 override.
        register(new JannaItem("training_gear", "minecraft:leather_chestplate","Adept's Training Gear",
                "Wear this chestplate to gain access to the Training Camp facilities.", "trainingcamp", null));

        // THE HOLOCASTER
        register(new JannaItem("holocaster", "pixelmon:holo_caster", "Pokemon Announcer",
                "Attack your Pok\u00e9mon to announce its stats and glory in the global chat.", "holocaster", null));

        // THE CRYPTO
        register(new JannaItem("jannas_cryptogram", "pixelmon:tm_case", "Capture Cryptogram",
                "While this is in your inventory, capture data is instantly transcribed in Chat.", "capturecrypto", null));

        // COUPONS
        register(new JannaItem("coupon_glitter", "pixelmon:discount_coupon", "Glitter Inscriber", "Attack your Pok\u00e9mon to toggle between its Shiny and default status.", "sparkler", null));
        // Together with the glitter entry above, thirteen cmdNames start with "coupon_", so
        // getRandomCoupon returns each with probability 1/13; the "random_coupon" box itself does
        // not match the prefix.
        register(new JannaItem("coupon_mark", "pixelmon:discount_coupon", "Mark Scriptor", "Attack your Pok\u00e9mon to grant it a random missing Mark-Ribbon.", "markerer", null));
        register(new JannaItem("coupon_inflate", "pixelmon:discount_coupon", "Size Inflater", "Attack your Pok\u00e9mon to increase its physical growth and scale.", "inflater", null));
        register(new JannaItem("coupon_shrink", "pixelmon:discount_coupon", "Size Diminisher", "Attack your Pok\u00e9mon to decrease its physical growth and scale.", "shrinker", null));
        register(new JannaItem("coupon_ivdice", "pixelmon:discount_coupon", "IV Dice", "Attack your Pok\u00e9mon to completely reroll all six IV stats (0-31).", "iv_reroll", null));
        register(new JannaItem("coupon_ivmax", "pixelmon:discount_coupon", "IV Refiner", "Attack your Pok\u00e9mon to maximize one random of its IV stats to perfection.", "iv_max", null));
        register(new JannaItem("coupon_evmax", "pixelmon:discount_coupon", "EV Amplifier", "Attack your Pok\u00e9mon to open a menu and maximize one specific EV stat while reseting others.", "ev_max", null));
        register(new JannaItem("coupon_gender", "pixelmon:discount_coupon", "Identity Shifter", "Attack your Pok\u00e9mon to switch its gender between Male and Female.", "gender_swap", null));
        register(new JannaItem("coupon_rebirth", "pixelmon:discount_coupon", "Scroll of Rebirth", "Attack your Pok\u00e9mon to reset it to Level 1 and reclaim some experience.", "rebirth", null));
        register(new JannaItem("coupon_ball", "pixelmon:discount_coupon", "Ball Mimic", "Attack your Pok\u00e9mon to clone the Ball type from your first team slot.", "ball_swap", null));
        register(new JannaItem("coupon_skin", "pixelmon:discount_coupon", "Pallete Painter", "Attack your Pok\u00e9mon to randomize its palette style.", "skinar", null));
        register(new JannaItem("coupon_breed", "pixelmon:discount_coupon", "Breeding Catalyst", "Attack your Pok\u00e9mon to toggle its ability to produce offspring.", "breed_toggle", null));
        register(new JannaItem("coupon_morph", "pixelmon:discount_coupon", "Mythic Morpher", "Attack your Pok\u00e9mon to transform it into a random Legendary of its type.", "legend_morph", null));

    }

    /**
     * Rebuilds the prefix-filtered list on every call, so entries added to ITEMS later are
     * included. An empty list would make nextInt(0) throw, hence the plain untagged cookie
     * returned instead.
     */
    public static ItemStack getRandomCoupon() {
        List<JannaItem> coupons = ITEMS.values().stream()
                .filter(i -> i.cmdName.startsWith("coupon_"))
                .toList();

        if (coupons.isEmpty()) return new ItemStack(Items.COOKIE);

        JannaItem randomJanna = coupons.get(ThreadLocalRandom.current().nextInt(coupons.size()));
        return createJannaItemStack(randomJanna);
    }

    /**
     * Nine entries currently match, each picked with probability 1/9.
     */
    public static ItemStack getRandomFlute() {
        // Same filter-then-pick scheme as getRandomCoupon, with the "flute_" prefix.
        List<JannaItem> flutes = ITEMS.values().stream()
                .filter(i -> i.cmdName.startsWith("flute_"))
                .toList();

        if (flutes.isEmpty()) return new ItemStack(Items.COOKIE);

        JannaItem randomJanna = flutes.get(ThreadLocalRandom.current().nextInt(flutes.size()));
        return createJannaItemStack(randomJanna);
    }

    /**
     * Same filter-then-pick scheme with the "special_flute_" prefix; the untagged cookie is again
     * the result when nothing matches.
     */
    public static ItemStack getRandomSpecialFlute() {
        List<JannaItem> flutes = ITEMS.values().stream()
                .filter(i -> i.cmdName.startsWith("special_flute_"))
                .toList();

        if (flutes.isEmpty()) return new ItemStack(Items.COOKIE);

        JannaItem randomJanna = flutes.get(ThreadLocalRandom.current().nextInt(flutes.size()));
        return createJannaItemStack(randomJanna);
    }

    /**
     * Returns "" both for stacks without custom data and, through CompoundTag.getString, for
     * custom data lacking the key, so callers can compare with equals without null checks.
     * Easter-egg letters yield "easteregg_" followed by the lowercased player name.
     */
    public static String getJannaItemName(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null ? data.getUnsafe().getString("PixelMagics") : "";
    }

    public static void spawnDrop(ServerPlayer player, ItemStack stack) {
        // Spawned one block above the player's feet so it appears at chest height rather than
        // inside the ground.
        ItemEntity itementity = new ItemEntity(player.level(), player.getX(), player.getY() + 1.0, player.getZ(), stack);
        // No pickup delay plus a target UUID means the owner can collect it at once, and
        // ItemEntity refuses pickup by any other player while the target is set.
        itementity.setNoPickUpDelay();
        itementity.setTarget(player.getUUID());
        player.level().addFreshEntity(itementity);

        // Sound effect (The "Dink" of finding a prize)
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                net.minecraft.sounds.SoundEvents.BUNDLE_DROP_CONTENTS,
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.3f);

        // Visual Effect
        player.serverLevel().sendParticles(
                net.minecraft.core.particles.ParticleTypes.HEART,
                player.getX(), player.getY() + 1.2, player.getZ(),
                10, 0.7, 0.7, 0.7, 0.3
        );
    }

    /**
     * Checks only the hand chosen by offhand; true only when that stack carries the "devdebug" id,
     * which in this catalogue is the admin dev stick.
     */
    public static boolean JDebugStick(ServerPlayer serverPlayer, boolean offhand) {
        return getJannaItemName(offhand ? serverPlayer.getOffhandItem() : serverPlayer.getMainHandItem()).equals("devdebug");
    }


    /**
     * Builds a fresh stack of count 1 on each call. ResourceLocation.parse throws for a malformed
     * id, while a well-formed but unknown id resolves to air through the defaulted item registry,
     * which the cookie fallback below catches.
     */
    public static ItemStack createJannaItemStack(JannaItem info) {
        // Look up the base item via the registry
        Item base = BuiltInRegistries.ITEM.get(ResourceLocation.parse(info.itemHolder()));

        // Safety fallback if the itemId string was mistyped
        ItemStack stack = new ItemStack(base != Items.AIR ? base : Items.COOKIE);

        // Matches every "jannas_" entry plus "admin_jannas_dev_stick"; used only to force a max
        // stack size of 1.
        boolean isAdmin = info.cmdName.contains("jannas");
        // Matches the six "jannas_" entries but not the dev stick or "special_flute_janna", so
        // only those six get the durability bar.
        boolean isAdminFUN = info.cmdName.startsWith("janna");

        // 1. Name and lore
        stack.set(DataComponents.CUSTOM_NAME,
                Component.literal(info.name()).withStyle(Style.EMPTY.withColor(TextColor.parseColor("#ffcb3d").getOrThrow()).withBold(true).withItalic(false)));

        // The lore is a single Component, so the whole lore string becomes one lore entry.
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal(info.lore()).withStyle(Style.EMPTY.withColor(TextColor.parseColor("#beb9aa").getOrThrow()).withItalic(false))
        )));

        // 2. Set Basic Flags
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);

        // Every registered name that starts with "janna" also contains "jannas", so each stack
        // given a durability bar here also has max stack size 1. A base item with durability of
        // its own (the training gear's chestplate) stacks to 1 as well.
        stack.set(DataComponents.MAX_STACK_SIZE, isAdmin || stack.has(DataComponents.MAX_DAMAGE) ? 1 : 9);
        // A max damage of 500000 with damage 0 shows a full durability bar that other code can
        // wear down slowly.
        if (isAdminFUN){
            stack.set(DataComponents.MAX_DAMAGE, 500000);
            stack.set(DataComponents.DAMAGE, 0);
        }
        // Hides the base item's extra tooltip lines so only the custom name and lore are shown.
        stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, net.minecraft.util.Unit.INSTANCE);

        // 3. Handle Food Properties (The "Action Holder" for Holding/Eating)
        if (info.food() != null) {
            // Entries with food become holdable consumables; the eat duration in their
            // FoodProperties sets the hold time, e.g. 0.5 s for the boxes and 1800 s for the storm
            // wand.
            stack.set(DataComponents.FOOD, info.food());
        }

        // 4. Tag the stack with its internal ID
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt ->
                nbt.putString("PixelMagics", info.internalID())
        );

        // The returned stack carries internalID under "PixelMagics", written through
        // CustomData.update so any custom data already on the stack is kept alongside it.
        return stack;
    }

    /**
     * Builds a letter addressed to the given player; if the mail item id does not resolve to a
     * MailItem, the plain stack is returned without name, lore or tags.
     */
    public static ItemStack easteregg(ServerPlayer player) {
        Item base = BuiltInRegistries.ITEM.get(ResourceLocation.parse("pixelmon:pokemail_fab_closed"));

        // Safety fallback if the itemId string was mistyped
        ItemStack stack = new ItemStack(base != Items.AIR ? base : Items.COOKIE);


        // The cookie fallback is not a MailItem, so a missing mail item skips all the
        // customisation below.
        if (stack.getItem() instanceof MailItem) {
            // 1. Hide the 'Signed by', 'Recipient', etc.
            stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, net.minecraft.util.Unit.INSTANCE);

            // The section-sign colour codes inside the literal sit alongside the gold style; the
            // player's display name is inserted unchanged.
            stack.set(DataComponents.CUSTOM_NAME,
                    Component.literal("\u00a7dInvitation:\u00a7b " + player.getName().getString()).withStyle(Style.EMPTY.withColor(TextColor.parseColor("#ffcb3d").getOrThrow()).withBold(true).withItalic(false)));

            stack.set(DataComponents.LORE, new ItemLore(List.of(
                    Component.literal("??? \u2bea " + player.getName().getString() + " \u2beb ???").withStyle(Style.EMPTY.withColor(TextColor.parseColor("#beb9aa").getOrThrow()).withItalic(false))
            )));

            stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
            // Personalised letters never stack, even if two are made for the same player.
            stack.set(DataComponents.MAX_STACK_SIZE, 1);

            // 2. Make it Fire Resistant so it doesn't burn in lava
            stack.set(DataComponents.FIRE_RESISTANT, net.minecraft.util.Unit.INSTANCE);

            // Lowercased before truncation, so the name inside the letter differs in case from the
            // one in the title.
            String rawName = player.getName().getString().toLowerCase();
            // Names longer than 11 characters are cut to 11 and get "..." appended; e.g. a
            // 14-character name keeps its first 11 characters and ends up 14 characters long
            // again, while an 11-character name is left as is.
            String playerName = rawName.length() > 11 ? rawName.substring(0, 11) + "..." : rawName;

            // The letter body uses section-sign formatting codes for colour, bold and underline,
            // and inserts the truncated name in two places.
            String fullPuzzle = "\u00a75\u00a7l\u00a7nInvitation: Magical Sylveon Council\u00a7r\n\n" +
                    "\u00a75hello \u00a73" + playerName + "\u00a75! i've been watching you,\n" +
                    "\u00a75it's great how you Learn more every day.\n" +
                    "\u00a75your Sylveon has a powerful Charm,\n" +
                    "\u00a75And it warms my heart to see that you,\n" +
                    "\u00a75already found such a loyal cute partner!\n\n" +
                    "\u00a75i wish i could Talk more often With trainers\n" +
                    "\u00a75who loves their Sylveon as much as i do.\n" +
                    "\u00a75the world feels so magical When you go\n" +
                    "\u00a75on New adventures together. \u00a73" + playerName + "\u00a75,\n" +
                    "\u00a75it is so full of joy under the Moon light.\n\n" +
                    "\u00a75And pls Hold This - stay safe :3\n\n" +
                    "\n" +
                    "\u00a7f\u2039magic is hidden in the words - seek it\u203a";

            // A new CompoundTag replaces the whole CUSTOM_DATA component instead of merging into
            // it, so these four keys are the only custom data on the letter.
            CompoundTag customData = new CompoundTag();
            customData.putString("author", "\u00a74\u2665 \u00a7dxoxo\u00a7f,\u00a7d Mira \u00a74\u2665");
            customData.putString("contents", fullPuzzle);
            customData.putInt("editable", 0);
            // Unlike the text, the id uses the full lowercased name without truncation, so
            // getJannaItemName returns "easteregg_" plus the complete name.
            customData.putString("PixelMagics","easteregg_" + player.getName().getString().toLowerCase());
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));

            // Both branches return the same stack object; only this one has been customised.
            return stack;
        }

        return stack;
    }

}
