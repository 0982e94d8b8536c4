// Stand-in for Pixelmon's ball-part helper: only the lookup the mod calls.
package com.pixelmonmod.pixelmon.items;

import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class PokeBallPart {

    /** The ball kind of a Poké Ball item stack; empty for any other stack. */
    public static Optional<PokeBall> getPokeBall(ItemStack stack) {
        if (stack != null && stack.getItem() instanceof PokeBallItem item) {
            return Optional.ofNullable(item.getBall());
        }
        return Optional.empty();
    }
}
