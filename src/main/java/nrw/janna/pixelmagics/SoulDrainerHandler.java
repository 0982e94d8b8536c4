package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.enums.ExperienceGainType;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public class SoulDrainerHandler {

    /**
     * Kills a wild Pokémon with the held wand and awards the drained EXP to every team member.
     */
    public static void DoSoulDrainer(AttackEntityEvent event, ServerPlayer player, PixelmonEntity target) {
        ItemStack wand = player.getMainHandItem();
        // Schutz: Keine Wirkung auf eigene, legendäre, Boss-, unfangbare oder nicht bekämpfbare Pokémon
        if (target.hasOwner() || target.isLegendary() || target.isBossPokemon() ||
                target.isUncatchable() || target.isUnbattleable()) return;

        // Reached only after the guard passes. Cancelling here stops the normal attack, while
        // protected targets still take a regular hit.
        event.setCanceled(true);

                // Berechnung der EXP
                int currentDamage = wand.getOrDefault(DataComponents.DAMAGE, 0);
                // This is the wand's remaining durability. A stack without MAX_DAMAGE gives 0, so
                // the drain is 0.
                int currentPower = wand.getOrDefault(DataComponents.MAX_DAMAGE, 0) - currentDamage;
                // The base EXP is raised to at least 290, then scaled by half the level, clamped
                // to 15..39. For example, at level 40: 290*20 = 5800. At level 10: 290*15 = 4350.
                // At level 100: 290*39 = 11310.
                int baseExp = (int) (Math.max(target.getPokemon().getForm().getSpawn().getBaseExp(), 290) * Math.min(Math.max(target.getPokemon().getPokemonLevel() * 0.5f, 15.0f), 39.0f));

                // limit of the Magic Wand
                int drainAmount = Math.min(currentPower, baseExp);

                // Partikel-Effekte spawnen
                spawnDrainParticles((ServerLevel) player.level(), target);

                // Wir greifen auf .getTeam() zu, um eine Liste von Objekten zu bekommen
                for (Pokemon pokemon : player.getPartyNow().getTeam()) {
                    // Each member gets the full drainAmount; it is not split among them.
                    if (pokemon != null) {
                        // Wir nutzen den direkten Container des Objekts
                        pokemon.getPokemonLevelContainer().awardEXP(
                                drainAmount,
                                ExperienceGainType.UNKNOWN
                        );
                    }
                }

                // Magic Wand Durability
                wand.hurtAndBreak(drainAmount, player, EquipmentSlot.MAINHAND);

                // Kill
                target.setHealth(0f);

    }

    private static void spawnDrainParticles(ServerLevel level, PixelmonEntity entity) {
        double x = entity.getX();
        double y = entity.getY() + 1.0;
        double z = entity.getZ();

        // Magisches Funkeln
        level.sendParticles(ParticleTypes.ENCHANT, x, y, z, 40, 0.7, 1.0, 0.7, 0.1);

        // Schwebende Grüne Partikel (Happy Villager)
        // Das sieht aus wie magische, blubbernde Energie, die nach oben schwebt
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 30, 0.5, 1.2, 0.5, 0.05);

        // Blaues Seelenfeuer
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y, z, 25, 0.4, 0.7, 0.4, 0.07);
    }

}
