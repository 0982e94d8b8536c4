// Stand-in for the Pokémon host's PokeBall: a ball type with its logic class, catch bonus and item.
package com.pixelmonmod.pixelmon.api.pokemon.item.pokeball;

import java.util.Locale;

import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.BallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.StandardBallLogic;
import com.pixelmonmod.pixelmon.api.pokemon.species.Palette;
import com.pixelmonmod.pixelmon.items.PokeBallItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PokeBall {
    private final String name;
    private String logicPath;
    private double catchBonus;
    private boolean particles;
    private BallLogic logic;
    private PokeBallItem item;

    public PokeBall(String name, String logicPath, double catchBonus, boolean particles) {
        this.name = name;
        this.logicPath = logicPath == null ? "" : logicPath;
        this.catchBonus = catchBonus;
        this.particles = particles;
    }

    /** Replaces the data of this ball (a datapack loaded again); the logic is created anew on next use. */
    void update(String logicPath, double catchBonus, boolean particles) {
        this.logicPath = logicPath == null ? "" : logicPath;
        this.catchBonus = catchBonus;
        this.particles = particles;
        this.logic = null;
    }

    /** The ball's name as in its file, e.g. "poke_ball" or "nether_ball". */
    public String getName() {
        return name;
    }

    /** E.g. "Nether Ball" for "nether_ball". */
    public String getLocalizedName() {
        return Palette.localize(name);
    }

    /** The full class name of the ball's logic; may be "". */
    public String getLogicPath() {
        return logicPath;
    }

    /** The configured catch bonus. */
    public double getCatchBonus() {
        return catchBonus;
    }

    public boolean hasParticles() {
        return particles;
    }

    /**
     * The logic object, created once from the logic class name with its no-argument constructor (a ball without a
     * logic path uses the plain logic). A class that cannot be made throws IllegalStateException.
     */
    public BallLogic getLogic() {
        if (logic == null) {
            if (logicPath.isEmpty()) {
                logic = new StandardBallLogic();
            } else {
                try {
                    Class<?> cls = Class.forName(logicPath);
                    logic = (BallLogic) cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                    throw new IllegalStateException("Cannot create ball logic " + logicPath + " for " + name, e);
                }
            }
        }
        return logic;
    }

    /** The item id, pixelmon:NAME. */
    public ResourceLocation getItemId() {
        return ResourceLocation.fromNamespaceAndPath("pixelmon", name.toLowerCase(Locale.ROOT));
    }

    /** This ball's item, registered as pixelmon:NAME in the item registry the first time it is asked for. */
    public PokeBallItem getItem() {
        if (item == null) {
            item = new PokeBallItem(this);
            BuiltInRegistries.ITEM.register(getItemId(), item);
        }
        return item;
    }

    public ItemStack getBallItem() {
        return new ItemStack(getItem());
    }

    public ItemStack getBallItem(int count) {
        return new ItemStack(getItem(), count);
    }

    /** Same ball name (case-insensitive). */
    public boolean is(PokeBall other) {
        return other != null && other.name.equalsIgnoreCase(name);
    }

    @Override
    public String toString() {
        return "PokeBall[" + name + "]";
    }
}
