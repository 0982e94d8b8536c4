/*
 * Shows a player a dialogue of four ribbon buttons for the first Pokémon in their team, and grants
 * the chosen ribbon on click. openMainMenu checks each requirement once, when the menu opens, and
 * passes the result into createRibbonButton. The click handler refuses ribbons whose requirement
 * is unmet or that the Pokémon already wears. Otherwise it adds the ribbon, shrinks the item stack
 * held at opening time, and plays a sound with particles.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.dialogue.DialogueButton;
import com.pixelmonmod.pixelmon.api.dialogue.DialogueFactory;
import com.pixelmonmod.pixelmon.api.dialogue.event.DialogueInputEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.RibbonRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class RibbonModuleHandler {

    public static void openMainMenu(ServerPlayer player) {
        // The lead is the team's first entry. An empty team yields null, which the check below
        // turns into an error message without opening any menu.
        Pokemon lead = (player.getPartyNow().getTeam().isEmpty()) ? null : player.getPartyNow().getTeam().getFirst();
        // Captured now and handed to every button, so a successful claim shrinks this stack even
        // if the player holds something else by the time they click.
        ItemStack heldItem = player.getMainHandItem();

        if (lead == null) {
            player.sendSystemMessage(Component.literal("§cYou need a Pokémon in your team!"));
            return;
        }

        List<DialogueButton> buttons = new ArrayList<>();

        // --- 1. Best Friends Ribbon ---
        boolean friendValid = lead.getFriendship() >= 248;
        // Each label starts with a green tick or a red cross, then the criterion and its current
        // value; for friendship 250 this reads "§a✔ §dFriendship §7250".
        String f = friendValid ? "§a✔ " : "§c✘ ";
        buttons.add(createRibbonButton(f + "§dFriendship §7" + lead.getFriendship(), RibbonRegistry.BEST_FRIENDS.getValueUnsafe(), friendValid, lead, heldItem));

        // --- 2. Effort Ribbon ---
        int totalEVs = lead.getEVs().getTotal();
        boolean effortValid = totalEVs >= 504;
        String eff = effortValid ? "§a✔ " : "§c✘ ";
        buttons.add(createRibbonButton(eff + "§6Effort §7" + totalEVs, RibbonRegistry.EFFORT.getValueUnsafe(), effortValid, lead, heldItem));

        // --- 3. Training Ribbon ---
        int perfectIVs = ModFile.countPerfectIVs(lead);
        // Five or more IVs counted as perfect by ModFile.countPerfectIVs qualify, and the count
        // shows in the label either way.
        boolean training = perfectIVs >= 5;
        String tra = training ? "§a✔ " : "§c✘ ";
        buttons.add(createRibbonButton(tra + "§c5 IV+ §7" + perfectIVs, RibbonRegistry.TRAINING.getValueUnsafe(), training, lead, heldItem));

        // --- 4. Special Ball Ribbon ---
        boolean ballValid = lead.getBall().hasParticles();
        String b = ballValid ? "§a✔ " : "§c✘ ";
        // A ball with particles earns the Premier ribbon.
        buttons.add(createRibbonButton(b + "§bSpecial Ball", RibbonRegistry.PREMIER.getValueUnsafe(), ballValid, lead, heldItem));

        // No text input is shown and Escape closes the dialogue; requirements are only checked
        // again when the menu is reopened.
        DialogueFactory.builder()
                .title("§e§lRibbon Master")
                .description("§fInspecting: §e" + lead.getSpecies().getName() + "\n§7Valid ribbons can be claimed directly.")
                .buttons(buttons)
                .setShowInput(false)
                .closeOnEscape()
                .sendTo(player);
    }

    /**
     * The requirement result and the Pokémon are fixed when the button is built, so the click
     * handler acts on the state seen at menu-open time.
     */
    private static DialogueButton createRibbonButton(String text, RibbonType ribbon, boolean isValid, Pokemon pokemon, ItemStack couponStack) {
        return DialogueButton.builder()
                .text(text)
                .onClick((DialogueInputEvent action) -> {
                    ServerPlayer player = action.getPlayer();

                    // An unmet requirement closes the dialogue with a message and leaves the
                    // Pokémon and the item untouched.
                    if (!isValid) {
                        player.sendSystemMessage(Component.literal("§cRequirement not met for the " + ribbon.id() + " Ribbon!"));
                        action.setCloseUI(true);
                        return;
                    }

                    // Anti-Duplikat Check
                    boolean hasRibbon = pokemon.getRibbons().stream()
                            .anyMatch(r -> r.getType().getValueUnsafe().id().equalsIgnoreCase(ribbon.id()));

                    // Ribbon ids are matched ignoring case, so a ribbon already worn blocks a
                    // second copy and consumes nothing.
                    if (hasRibbon) {
                        player.sendSystemMessage(Component.literal("§cThis Pokemon already wears the " + ribbon.id() + " Ribbon!"));
                        action.setCloseUI(true);
                        return;
                    }

                    // Ribbon vergeben
                    pokemon.addRibbon(ribbon);

                    // Feedback & Sound
                    player.sendSystemMessage(Component.literal("§6§lRibbon §f> §b" + ribbon.getTranslatedName().getString() + " §aobtained!"));
                    action.setCloseUI(true);
                    // Exactly one item is taken from the captured stack, and only after the ribbon
                    // has been added.
                    couponStack.shrink(1);

                    // --- Ribbon-Sound & Glitzer-Partikel ---
                    ServerLevel level = player.serverLevel();

                    // Normaler Erfolgs-Sound
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.TOTEM_USE, SoundSource.MASTER, 0.4f, 1.9f);

                    // Glitzer und Herzchen um den Spieler herum
                    level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 0.5, player.getZ(), 20, 0.5, 0.5, 0.5, 0.1);
                    // The sound and all particles are sent through the server level, so nearby
                    // players also see and hear them.
                    level.sendParticles(ParticleTypes.HEART, player.getX(), player.getY() + 1.2, player.getZ(), 5, 0.5, 0.5, 0.5, 0.1);
                    level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0, player.getZ(), 15, 0.3, 0.8, 0.3, 0.05);
                })
                .build();
    }
}
