// Stand-in for Pixelmon's Poké Ball item: one item per ball kind.
package com.pixelmonmod.pixelmon.items;

import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import net.minecraft.world.item.Item;

public class PokeBallItem extends Item {
    private final PokeBall ball;

    public PokeBallItem(PokeBall ball) {
        this.ball = ball;
    }

    public PokeBall getBall() {
        return ball;
    }
}
