/*
 * Reads up to five dye stacks stored in the held brush's container data component, turns their
 * counts into an RGB color plus bloom and weight values, and applies them as a fresnel shader on a
 * Pixelmon entity. The same component is the only shared state: openBrushMenu edits it through a
 * five-slot hopper-style menu and handleBrushAttack reads it back. Slot order is fixed as red,
 * green, blue, black, white. The menu's slot filters enforce it and the attack handler checks it
 * again. The stack limit of nine matches the highest count the attack handler distinguishes.
 */
package nrw.janna.pixelmagics;

import com.mojang.serialization.Codec;
import com.pixelmonmod.pixelmon.api.util.helpers.ResourceLocationHelper;
import com.pixelmonmod.pixelmon.client.render.shader.ShaderParameters;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

public class JannaMagicBrush {
    public static void handleBrushAttack(PixelmonEntity px, ServerPlayer player) {
        ItemStack brush = player.getMainHandItem();
        ItemContainerContents contents = brush.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);

        SimpleContainer temp = new SimpleContainer(5);
        int loadIdx = 0;
        // Up to five non-empty stacks are copied into slots in the order the component yields
        // them, and anything past the fifth is ignored.
        for (ItemStack s : contents.nonEmptyItems()) {
            if (loadIdx < 5) {
                temp.setItem(loadIdx++, s);
            }
        }

        // -1 marks a value that has not been set. It cannot be a real result, because colors range
        // 0..255, bloom starts at 0.5 and weight starts at 0.2.
        int r = -1, g = -1, b = -1;
        float bloom = -1, weight = -1;
        // B and W hold the clamped stack sizes 1..9, used only in the chat message.
        int B = 0, W = 0;

        for (int i = 0; i < 5; i++) {
            ItemStack s = temp.getItem(i);
            if (s.isEmpty()) {
                continue;
            }

            // count is the stack size minus one, clamped to 0..8. Example: 5 red dyes give count 4
            // and colorVal 128, and 9 give 8*32=256, capped to 255.
            int count = Math.max(0, Math.min(s.getCount() - 1, 8));
            int colorVal = count * 32;
            colorVal = Math.min(colorVal, 255);
            // A slot counts only when it holds its own dye family, so a dye in the wrong slot
            // leaves that value at -1 and the paint fails.
            if (i == 0 && isRed(s)) {
                r = colorVal;
            } else if (i == 1 && isGreen(s)) {
                g = colorVal;
            } else if (i == 2 && isBlue(s)) {
                b = colorVal;
            } else if (i == 3 && s.is(Items.BLACK_DYE)) {
                // Bloom follows a power curve below count 6 and grows by a factor of 1.9 per step
                // from there. Count 0 gives 0.5, count 6 gives 9.0 and count 8 gives 9*1.9² ≈
                // 32.5.
                bloom = (count < 6) ? (0.5f + (float) Math.pow(count, 1.7) * 0.6f) : (9.0f * (float) Math.pow(1.9, (count - 6)));
                B = count + 1;
            } else if (i == 4 && s.is(Items.WHITE_DYE)) {
                // Weight works the same way with doubling from count 6. Count 0 gives 0.2, count 6
                // gives 6.5 and count 8 gives 26.
                weight = (count < 6) ? (0.2f + (float) Math.pow(count, 1.8) * 0.35f) : (6.5f * (float) Math.pow(2.0, (count - 6)));
                W = count + 1;
            }
        }

        if (r != -1 && g != -1 && b != -1 && bloom != -1 && weight != -1) {
            // Every successful paint applies 9000 damage to the held brush.
            player.getMainHandItem().hurtAndBreak(9000, player, EquipmentSlot.MAINHAND);
            // Each channel is at most 255, so it always takes two hex digits. Example: 255,128,0
            // gives "ff8000", which parses back to 0xFF8000 as the text color.
            String hexColor = String.format("%02x%02x%02x", r, g, b);
            Component message = Component.empty()
                .append(Component.literal("RGB").withStyle(s -> s.withColor(Integer.parseInt(hexColor, 16))))
                .append(Component.literal("(").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(r)).withStyle(s -> s.withColor(Integer.parseInt(hexColor, 16))))
                .append(Component.literal(", ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(g)).withStyle(s -> s.withColor(Integer.parseInt(hexColor, 16))))
                .append(Component.literal(", ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(b)).withStyle(s -> s.withColor(Integer.parseInt(hexColor, 16))))
                .append(Component.literal(")").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.format(" §8Bloom: §7%d §8Weight: §7%d", B, W)));
            applyFresnel(px, r, g, b, bloom, weight);
            // Passing true shows the message in the action bar rather than in chat.
            player.sendSystemMessage(message, true);
        } else {
            player.sendSystemMessage(Component.literal("§cMissing dye components! -> §7(sneak to open menu)"));
        }
    }

    /**
     * Changes are live: every edit to the five slots is written straight into the held brush's
     * component, so closing the menu needs no save step.
     */
    public static void openBrushMenu(ServerPlayer player) {
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§8dyes →  §4§l♢  §2§l♢  §1§l♢  §0§l♢  §f§l♢");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
                ItemStack brush = player.getMainHandItem();
                SimpleContainer container = new SimpleContainer(5) {
                    @Override
                    public int getMaxStackSize() {
                        return 9;
                    }

                    @Override
                    public void setChanged() {
                        // All five slots are written, empty ones included, so each dye keeps its
                        // slot position in the component. The slot packet then refreshes the
                        // client's copy of the held item at its hotbar index.
                        super.setChanged();
                        List<ItemStack> items = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            items.add(this.getItem(i));
                        }
                        brush.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
                        if (player instanceof ServerPlayer serverPlayer) {
                            serverPlayer.connection.send(new ClientboundContainerSetSlotPacket(
                                    serverPlayer.inventoryMenu.containerId,
                                    serverPlayer.inventoryMenu.getStateId(),
                                    36 + serverPlayer.getInventory().selected, // hotbar slots are 36..44 of the inventory menu
                                    brush));
                        }
                    }
                };

                // The listener repeats the component write on container change notifications, but
                // without the client packet.
                container.addListener((c) -> {
                    List<ItemStack> items = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        items.add(c.getItem(i));
                    }
                    brush.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
                });

                ItemContainerContents contents = brush.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                int loadIdx = 0;
                for (ItemStack s : contents.stream().toList()) {
                    if (loadIdx < 5) {
                        // Copies leave the stacks in the component untouched; each setItem already
                        // triggers the write-back above. Each stack goes back into its own slot,
                        // empty ones included.
                        container.setItem(loadIdx++, s.copy());
                    }
                }

                // HopperMenu provides five container slots at indices 0..4 ahead of the player
                // inventory. The initializer replaces them with filtered slots at x 44, 62, 80, 98
                // and 116.
                return new HopperMenu(id, playerInv, container) {
                    {
                        for (var i = 0; i < 5; i++) {
                            // The anonymous Slot needs an effectively final copy of the loop
                            // index.
                            var slotIdx = i;
                            this.slots.set(i, new Slot(container, i, 44 + (i * 18), 20) {
                                @Override
                                public boolean mayPlace(ItemStack stack) {
                                    return switch (slotIdx) {
                                        case 0 -> isRed(stack);
                                        case 1 -> isGreen(stack);
                                        case 2 -> isBlue(stack);
                                        case 3 -> stack.is(Items.BLACK_DYE); // bloom
                                        case 4 -> stack.is(Items.WHITE_DYE); // weight
                                        default -> false;
                                    };
                                }
                            });
                        }
                    }

                    @Override
                    public boolean stillValid(Player p) {
                        // The check compares by reference, so the menu closes once the hand holds
                        // a different stack object or the brush is emptied. This stops setChanged
                        // from writing into a brush the player no longer holds.
                        return !brush.isEmpty() && p.getMainHandItem() == brush;
                    }
                };
            }
        });
    }


    /**
     * Channels are scaled to 0..1, so 128 becomes about 0.502. Bloom drives FresnelScale and
     * weight drives FresnelPower, while bias stays at 0.5 and alpha at 0.2.
     */
    private static void applyFresnel(PixelmonEntity px, int r, int g, int b, float bloom, float weight) {
        var fresnelColor = List.of(r / 255f, g / 255f, b / 255f, 0.2f);
        px.setShaderParameters(ShaderParameters.builder()
                .id(ResourceLocationHelper.of("pixelmon", "rendertype_entity_smooth_cutout_fresnel"))
                .noTexture().modelAndShader()
                .withParameter("FresnelBias", Codec.FLOAT, 0.5f)
                .withParameter("FresnelScale", Codec.FLOAT, bloom)
                .withParameter("FresnelPower", Codec.FLOAT, weight)
                .withParameter("FresnelColor", Codec.FLOAT.listOf(), fresnelColor)
                .renderColor(new Color(1f, 1f, 1f, 0.2f))
                .build());
    }

    /**
     * The menu slot filters and the attack check both use these dye families, so they agree on
     * which dyes count.
     */
    private static boolean isRed(ItemStack s) {
        return s.is(Items.RED_DYE) || s.is(Items.PINK_DYE) || s.is(Items.MAGENTA_DYE);
    }

    private static boolean isGreen(ItemStack s) {
        return s.is(Items.LIME_DYE) || s.is(Items.GREEN_DYE);
    }

    private static boolean isBlue(ItemStack s) {
        return s.is(Items.CYAN_DYE) || s.is(Items.LIGHT_BLUE_DYE) || s.is(Items.BLUE_DYE);
    }
}
