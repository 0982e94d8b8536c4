/*
 * Ball logic that leaves the catch bonus at its configured value and, after a catch, drops a photo
 * item of the caught Pokémon for the thrower. The photo comes from Pixelmon's sprite helper. It is
 * then given a forced enchantment glint, a name built from the thrower and species, and a
 * head-slot movement speed modifier before it is dropped.
 */
package nrw.janna.pixelmagics.ball_logic;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.util.helpers.SpriteItemHelper;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallEntity;
import com.pixelmonmod.pixelmon.entities.pokeballs.PokeBallMode;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import nrw.janna.pixelmagics.ModFile;

public class PhotoBall implements BallLogic {
    @Override
    public double getCatchBonus(PokeBall type, PokeBallEntity entity, Player thrower, Pokemon pokemon, PokeBallMode mode) {
        double defaultbonusfromfile= type.getCatchBonus();
        return defaultbonusfromfile;
    }

    @Override
    public void doAfterEffect(PokeBall type, PokeBallEntity entity, Pokemon p) {
        // Runs only when the ball exists and its owner is a Player; any other owner, or none, gets
        // no photo.
        if (entity != null && entity.getOwner() != null && entity.getOwner() instanceof Player P) {
            ItemStack photo = SpriteItemHelper.getPhoto(p);
            photo.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
            // The name reads like "Alex's Pikachu" and starts with the § light-purple formatting
            // code.
            photo.set(DataComponents.ITEM_NAME, Component.literal("§d" + P.getName().getString() + "'s " + p.getSpecies().getName()));
            ItemAttributeModifiers.Builder modifiers = ItemAttributeModifiers.builder();
            // While the item is worn on the head, ADD_MULTIPLIED_TOTAL with 0.1 multiplies final
            // movement speed by 1.1, turning 0.1 into 0.11. The modifier id is namespaced to the
            // mod under the path photoball.
            modifiers.add(Attributes.MOVEMENT_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath(ModFile.MODID, "photoball"), 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL), EquipmentSlotGroup.HEAD);
            photo.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers.build());
            // Drops a copy of the prepared stack as an item entity from the owner.
            P.drop(photo.copy(), false);
        }
    }
}
