/*
 * Marks Pixelmon as training-camp spawns and gates battles with them on a chest item the player
 * must wear. DoTrainingPixelmonSpawn flags and tags a spawned Pixelmon, and isCampPokemon later
 * recognises it by a persistent-data key. inTrainingTunic checks the worn chest item by its
 * registry name. On first sight it dyes the item, adds a speed modifier and stores the item's
 * damage as "hidden_damage"; on later calls it restores that damage if the item was repaired.
 * damageTrainingTunic cancels a training battle when the item is missing, or else wears it by one
 * and records the new damage.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.events.battles.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.aggression.Aggression;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class TrainingCamp {
	// _____________ Trainingcamp _____________
	public static boolean isCampPokemon(Pokemon pkm) {
		// Only the presence of the key counts; its value is never read.
		return pkm != null && pkm.getPersistentData() != null && pkm.getPersistentData().contains("training-camp");
    }
	
	public static boolean inTrainingTunic(Player player) {
		ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
		if(chest.isEmpty()) return false;
		String itemName = JannaItemRegistry.getJannaItemName(chest);
		
		if(itemName.equalsIgnoreCase("trainingcamp")) {
			// copyTag gives a copy, so changes take effect only once written back with set.
			CompoundTag nbt = chest.get(DataComponents.CUSTOM_DATA).copyTag();
			int currentDmg = chest.getDamageValue();
			// A missing "hidden_damage" marks first use, so the message and the setup happen once
			// per item.
			if(!nbt.contains("hidden_damage")) {
				player.sendSystemMessage(Component.literal("§aYou will now get Bonus EV's and EXP while in the Training Camp"));
				chest.set(DataComponents.DYED_COLOR, new DyedItemColor(0,false));
				ItemAttributeModifiers.Builder modifiers = ItemAttributeModifiers.builder();
				// ADD_MULTIPLIED_BASE with 0.4 adds 40% of base movement speed while the item is
				// worn in the chest slot. Setting the component replaces any modifiers the item
				// had.
				modifiers.add(Attributes.MOVEMENT_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath(ModFile.MODID, "training_speed"), 0.4, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.CHEST);
				chest.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers.build()); // Set movement speed bonus
				
				nbt.putInt("hidden_damage", currentDmg);
				chest.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
				} else {
				// Reparaturen rückgängig machen
				int hiddenDmg = nbt.getInt("hidden_damage");
				// Damage is only ever raised back. Example: stored 30, current 10 after a repair,
				// so it is reset to 30.
				if(currentDmg < hiddenDmg) chest.setDamageValue(hiddenDmg);
			}
			// The prior-work cost is reset to 1000000 on every check.
			chest.set(DataComponents.REPAIR_COST, 1000000);
			return true;
		}
		return false;
	}
	
	public static void DoTrainingPixelmonSpawn(PixelmonEntity pixelmon) {
		if (pixelmon != null && pixelmon.isAlive()) {
			pixelmon.getPokemon().addFlag("uncatchable");
			pixelmon.getPokemon().addFlag("nodrops");
			pixelmon.getPokemon().addFlag("undexable");
			pixelmon.setAggression(Aggression.PASSIVE);
			// This key is what isCampPokemon checks. The "training" tag also keeps the Pixelmon
			// out of the tornado's pull, which requires an empty tag set.
			pixelmon.getPokemon().getPersistentData().putBoolean("training-camp", true);
			pixelmon.getPokemon().setNickname("§a§l⚑§rTraining");
			pixelmon.addTag("training");
			// Sends the new nickname to clients.
			pixelmon.update(new EnumUpdateType[] {EnumUpdateType.Nickname});
			pixelmon.resetAI();
			pixelmon.resetDataWatchers();
		}
	}
	
	/**
	 * Does nothing unless isTraining is true. inTrainingTunic runs first, so on first use it
	 * stores the pre-battle damage before the single point of wear below.
	 */
	public static void damageTrainingTunic(BattleStartedEvent.Pre event, boolean isTraining, PixelmonWrapper playerSide) {
		if(isTraining) {
			ServerPlayer player = playerSide.getPlayerOwner();
			if(!inTrainingTunic(player)) {
				event.setCanceled(true);
				player.sendSystemMessage(Component.literal("§cYou need Adept's Training Gear!"));
				} else {
				ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
				chest.hurtAndBreak(1, player, EquipmentSlot.CHEST);
				// The battle's wear is recorded too, so a later repair below it is undone.
				CustomData.update(DataComponents.CUSTOM_DATA, chest, nbt -> nbt.putInt("hidden_damage", chest.getDamageValue()));
			}
		}
	}
	// _____________ Trainingcamp _____________
	
}
