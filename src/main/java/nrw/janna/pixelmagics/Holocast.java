/*
 * Shows a Pokémon's data sheet in chat. Hitting a Pixelmon entity cancels the attack and, unless
 * the cooldown blocks it, broadcasts a line whose Pokémon name carries a hover tooltip listing
 * level, nature, ability, ribbons, moves, EVs, IVs and more. doHoloCast handles the cooldown, the
 * optional item cost and the sound, then hands off to broadcastHoloMessage, which assembles the
 * tooltip as one string built with § formatting codes. The cooldown timestamp is one static field,
 * so a cast by any player starts the wait for all players.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.Ribbon;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.HiddenPower;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public class Holocast {

    /**
     * Time of the last successful cast in epoch milliseconds; it starts at 0, so the first cast
     * after startup always passes the 10 second check.
     */
    public static long lastHoloTime = 0;

    public static void doHoloCast(AttackEntityEvent event, ServerPlayer player, PixelmonEntity pixelmonEntity) {

        Pokemon pokemon = pixelmonEntity.getPokemon();
        // Milliseconds since the last cast, compared against 10_000 below.
        long CD = System.currentTimeMillis() - lastHoloTime;

        // Cancelled before the cooldown check, so the hit never damages the Pokémon, even when the
        // cast is refused.
        event.setCanceled(true);

        // When janna_holocast_consume_no_cd is on, the cooldown is skipped entirely and the held
        // item is paid instead.
        if (CD < 10_000 && !JannaGameRules.getBool(player.level(), "janna_holocast_consume_no_cd")) {
            player.sendSystemMessage(Component.literal("§cHolocast is still on cooldown!"));
            return;
        }

        // Always the public variant; the private branch of broadcastHoloMessage is not reached
        // from here.
        broadcastHoloMessage(player, pokemon, false);

        //if rule is set, one item is consumed from the main hand instead of using the cooldown
        if (JannaGameRules.getBool(player.level(), "janna_holocast_consume_no_cd")) {
            // Takes one item from the main-hand stack, whatever item that is.
            player.getMainHandItem().shrink(1);
        }

        player.level().playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                SoundSource.PLAYERS,
                0.5f, 1.5f
        );

        // Stamped even when an item was consumed, so turning the rule off later still measures
        // from this cast.
        lastHoloTime = System.currentTimeMillis();
    }

    /**
     * With PRIVATE false, the whole "Holo Cast" line goes to every player; with true, only the
     * Pokémon name with the same tooltip goes to the given player.
     */
    public static void broadcastHoloMessage(ServerPlayer player, Pokemon px, boolean PRIVATE) {
        /** Translate Super basic stats - Name - D - LVL - ... **/
        String Name = " §a" + px.getSpecies().getLocalizedName();
        String Skin = px.isDefaultPalette() ? " §6-" : (" §6" + px.getPalette().getLocalizedName());
        String Form = px.isDefaultForm() ? "" : (" §b" + px.getForm().getLocalizedName());
        String DEX = " §e#" + px.getSpecies().getFormattedDex();
        String LVL = "§2Lv. " + px.getPokemonLevel();
        String gender;
        switch (px.getGender()) {
            case MALE:
                gender = " §3♂§f";
                break;
            case FEMALE:
                gender = " §d♀§f";
                break;
            default:
                gender = " §e⚧§f";
        }
        LVL = LVL + " §d(§5" + px.getDynamaxLevel() + "\u00A7d)";
        //get happiness
        String HAPPINESS;
        int friendship = px.getFriendship();
        // Friendship maps to six tiers by strict greater-than; for example, 220 gives two pink
        // hearts and exactly 200 falls to the one-heart tier.
        if (friendship > 240)
            HAPPINESS = " §d♥♥♥§f";
        else if (friendship > 200)
            HAPPINESS = " §d♥♥§f";
        else if (friendship > 150)
            HAPPINESS = " §d♥§f";
        else if (friendship > 100)
            HAPPINESS = " §e♥§f";
        else if (friendship > 50)
            HAPPINESS = " §f♥§f";
        else
            HAPPINESS = " §8♥§f";
        //append to first line
        String PKRS = px.getPokerus() != null ? " §4[§c☣§4]§f " : "§c - §f";
        String CAUSE;
        // Shows the "cause" string from the Pokémon's persistent data, or ??? when that key is
        // absent.
        if (px.getPersistentData().contains("cause")) CAUSE = "\u00A78" + px.getPersistentData().getString("cause"); else CAUSE = "\u00A78???";
        String LINE1 = LVL + gender + Form + Skin + Name + DEX + HAPPINESS + PKRS + CAUSE + "\n";

        //Line 2
        String HPtype = HiddenPower.getHiddenPowerType(px.getIVs()).location().getPath().toUpperCase();
        String OT = "§7OT: §f" + px.getOriginalTrainer() + "\n";
        // getSize is rounded to a whole number and labelled in centimetres.
        String GROWTH = "§7Growth: §f" + Math.round(px.getSize()) + "cm \n";

        //held items
        String HeldItem = px.getHeldItem().isEmpty() ? "§7HeldItem: §f -\n" : "§7HeldItem: §f" + px.getHeldItem().getHoverName().getString() + "\n";

        StringBuilder ribbonsStr = new StringBuilder();
        List<Ribbon> ribbons = px.getRibbons();
        if (!ribbons.isEmpty()) {
            ribbonsStr.append("§5Ribbons: §d");
            for (int i = 0; i < ribbons.size(); i++) {
                ribbonsStr.append(ribbons.get(i).getTypeNameLocalized());
                // Add line break every 3 ribbons
                if ((i + 1) % 3 == 0 && i + 1 < ribbons.size()) {
                    ribbonsStr.append("\n§d");
                } else if (i < ribbons.size() - 1) {
                    ribbonsStr.append(" §7• §d");
                }
            }
            ribbonsStr.append("\n§f");
        }
        String Ball = "§7Ball: §f" + px.getBall().getLocalizedName() + "\n";

        //pick abilities and nature
        String Ability1 = "§7Ability: §f" + (px.getAbility() == null ? "§4NONE - ERROR" : px.getAbility().getLocalizedName()) +
                (px.hasHiddenAbility() ? " §e[§6HA§e]§f\n" : "\n");
        // A set mint nature adds a shield mark, but the shown nature and its raised and lowered
        // stats still come from getNature.
        String Nature1 = "§7Nature: §f" + (px.getMintNature() != null ? "§e⛨ §f" : "") + px.getNature().getLocalizedName() + "   §a" + px.getNature().getIncreasedStat().getLocalizedName() + "§f §c" + px.getNature().getDecreasedStat().getLocalizedName() + "§f\n";

        //moves
        StringBuilder movesStr = new StringBuilder("\n§b-------------- Moves --------------§f\n§7");

        for (Attack attack : px.getMoveset()) {
            // Empty move slots are null and are skipped, so no placeholder appears.
            if (attack == null) continue;
            movesStr.append(attack.getMove().getTranslatedName().getString());
            //show indicators of PP Levels
            if (attack.ppLevel == 3)
                movesStr.append("§e⁂§7");
            else if (attack.ppLevel == 2)
                movesStr.append("§e⁑§7");
            else if (attack.ppLevel == 1)
                movesStr.append("§e⁎§7");

            movesStr.append("  ");
        }

        /** Short Data begins here **/

        String StatHeader = "\n\n§b\u200AHP\u200A \u200AATK\u200A \u200ADEF \u00A0 SPA\u200A \u200ASPD\u200A \u200ASPE \u2009 §3H.P: §9" + HPtype + "\n";

        //stat shortcuts
        Function<BattleStatsType, String> ivFunc = (type) -> {
            int val = px.getIVs().getStat(type);
            String H = px.getIVs().isHyperTrained(type) ? "\u00A7a↑" : "";
            // IVs of 30 and above, 10 to 29, and below 10 get three different colours; a
            // hyper-trained stat also gets an up arrow.
            String color = val >= 30 ? "§c" : (val > 9 ? "§f" : "§7");

            // Single-digit values get a hair space on both sides, so they take roughly the width
            // of two digits and keep the columns aligned.
            return color + (val < 10 ? ("\u200A" + val + "\u200A") : ("\u200A" + val)) + H;
        };

        Function<BattleStatsType, String> EvFunc = (type) -> {
            int val = px.getEVs().getStat(type);
            // EVs of 252 or more, exactly 0, and all others get three different colours.
            String color = val >= 252 ? "§6" : (val == 0 ? "§f" : "§7");
            // Padding shrinks as digits grow: below 10 gets two hair spaces, 10 to 99 gets one
            // leading hair space, 100 and up gets none.
            return color + (val < 10 ? ("\u200A" + val + "\u200A") : (val < 100 ? ("\u200A" + val) : val));
        };

        StringBuilder evSb = new StringBuilder();
        StringBuilder ivSb = new StringBuilder();

        // The separators mirror the header spacing, including the extra space after DEF, so the EV
        // row lines up under the stat names.
        evSb.append(EvFunc.apply(BattleStatsType.HP)).append("\u200A \u200A")//hair spaces align the columns
                .append(EvFunc.apply(BattleStatsType.ATTACK)).append("\u200A \u200A")
                .append(EvFunc.apply(BattleStatsType.DEFENSE)).append("\u200A \u200A ")
                .append(EvFunc.apply(BattleStatsType.SPECIAL_ATTACK)).append("\u200A \u200A")
                .append(EvFunc.apply(BattleStatsType.SPECIAL_DEFENSE)).append("\u200A \u200A")
                .append(EvFunc.apply(BattleStatsType.SPEED)).append(" \u200A  \u200A ");

        ivSb.append(ivFunc.apply(BattleStatsType.HP)).append("\u200A \u200A")
                .append(ivFunc.apply(BattleStatsType.ATTACK)).append("\u200A \u200A")
                .append(ivFunc.apply(BattleStatsType.DEFENSE)).append("\u200A \u200A ")
                .append(ivFunc.apply(BattleStatsType.SPECIAL_ATTACK)).append("\u200A \u200A")
                .append(ivFunc.apply(BattleStatsType.SPECIAL_DEFENSE)).append("\u200A \u200A")
                .append(ivFunc.apply(BattleStatsType.SPEED)).append(" \u200A  \u200A ");

        String EVLine = evSb.toString() + "§7(" + px.getEVs().getTotal() + "§7)§f" + "\n";
        String IVLine = ivSb + "§7(" + px.getIVs().getPercentageString(1) + "%§7)§f" + "\n\n";

        // The flags collection is printed with its own toString, or a single dot when it is empty.
        String FLAGS = px.getFlags().isEmpty() ? "§8•" : "§8" + px.getFlags().toString();

        //Sylveon EE Display ♡ : ☻
        String EE = "";
        if (px.getSpecies().is(PixelmonSpecies.SYLVEON)) {
            // Only Sylveon gets this line, and the value is looked up for the casting player, not
            // for the Pokémon's owner.
            int ee = EasterEgg.PlayerDoEE(player, null); //get PlayerDoEE score for the player
            if (ee > 0) {
                // One heart, plus one for every full 20 points. For example, 45 gives (int)2.25 +
                // 1 = 3 hearts.
                int ET = (int) (ee * 0.05f) + 1; // Heart tempo - each 20 ee count up a heart on display
                EE = " §8EasterEgg: " + "♡".repeat(Math.max(0, ET));
            } else if (ee < 0) {
                EE = " §8EasterEgg: ☻";
            } else {//with exactly 0 ee its just a flat face
                EE = " §8EasterEgg: ☹";
            }
        }

        //FINAL HOVER
        String HOVER = LINE1 + OT + Nature1 + Ability1 + GROWTH + HeldItem + Ball + ribbonsStr + movesStr + StatHeader + EVLine + IVLine + FLAGS + EE;

        // The clickable chat text is the Pokémon's display name, which may be a nickname rather
        // than the species name.
        String POKE_DISPLAY = "§6[§e" + px.getDisplayName().getString() + "§6]§f";

        MutableComponent message = Component.literal("§3[§bHolo Cast§3] §f" + player.getName().getString() + "> ")
                .append(Component.literal(POKE_DISPLAY)
                        .withStyle(s -> s.withHoverEvent(
                                new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(HOVER))))
                );

        if (!PRIVATE)
            player.getServer().getPlayerList().broadcastSystemMessage(message, false);
        else
            player.sendSystemMessage(Component.literal(POKE_DISPLAY)
                    .withStyle(s -> s.withHoverEvent(
                            new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(HOVER)))), false);
    }
}
