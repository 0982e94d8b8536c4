// Stand-in for the Pokémon host's AttackRegistry: a few moves per type, including those the mod names.
package com.pixelmonmod.pixelmon.api.battles.attack;

import java.util.ArrayList;
import java.util.List;

import com.pixelmonmod.pixelmon.api.pokemon.type.Type;

public final class AttackRegistry {
    /**
     * Holds only the moves listed below, while Pixelmon's registry holds every move it loads.
     */
    private static final List<Move> ALL = new ArrayList<>();

    public static final Move TACKLE = register("Tackle", Type.NORMAL);
    public static final Move QUICK_ATTACK = register("Quick Attack", Type.NORMAL);
    public static final Move BODY_SLAM = register("Body Slam", Type.NORMAL);
    public static final Move HYPER_BEAM = register("Hyper Beam", Type.NORMAL);
    public static final Move EMBER = register("Ember", Type.FIRE);
    public static final Move FLAMETHROWER = register("Flamethrower", Type.FIRE);
    public static final Move FIRE_BLAST = register("Fire Blast", Type.FIRE);
    public static final Move WATER_GUN = register("Water Gun", Type.WATER);
    public static final Move SURF = register("Surf", Type.WATER);
    public static final Move HYDRO_PUMP = register("Hydro Pump", Type.WATER);
    public static final Move VINE_WHIP = register("Vine Whip", Type.GRASS);
    public static final Move RAZOR_LEAF = register("Razor Leaf", Type.GRASS);
    public static final Move ENERGY_BALL = register("Energy Ball", Type.GRASS);
    public static final Move THUNDER_SHOCK = register("Thunder Shock", Type.ELECTRIC);
    public static final Move THUNDERBOLT = register("Thunderbolt", Type.ELECTRIC);
    public static final Move THUNDER = register("Thunder", Type.ELECTRIC);
    public static final Move ICE_SHARD = register("Ice Shard", Type.ICE);
    public static final Move ICE_BEAM = register("Ice Beam", Type.ICE);
    public static final Move BLIZZARD = register("Blizzard", Type.ICE);
    public static final Move KARATE_CHOP = register("Karate Chop", Type.FIGHTING);
    public static final Move AURA_SPHERE = register("Aura Sphere", Type.FIGHTING);
    public static final Move CLOSE_COMBAT = register("Close Combat", Type.FIGHTING);
    public static final Move POISON_STING = register("Poison Sting", Type.POISON);
    public static final Move SLUDGE_BOMB = register("Sludge Bomb", Type.POISON);
    public static final Move MUD_SLAP = register("Mud-Slap", Type.GROUND);
    public static final Move EARTHQUAKE = register("Earthquake", Type.GROUND);
    public static final Move GUST = register("Gust", Type.FLYING);
    public static final Move AIR_SLASH = register("Air Slash", Type.FLYING);
    public static final Move CONFUSION = register("Confusion", Type.PSYCHIC);
    public static final Move PSYCHIC = register("Psychic", Type.PSYCHIC);
    public static final Move BUG_BITE = register("Bug Bite", Type.BUG);
    public static final Move X_SCISSOR = register("X-Scissor", Type.BUG);
    public static final Move ROCK_THROW = register("Rock Throw", Type.ROCK);
    public static final Move STONE_EDGE = register("Stone Edge", Type.ROCK);
    public static final Move SHADOW_SNEAK = register("Shadow Sneak", Type.GHOST);
    public static final Move SHADOW_BALL = register("Shadow Ball", Type.GHOST);
    public static final Move DRAGON_BREATH = register("Dragon Breath", Type.DRAGON);
    public static final Move DRAGON_PULSE = register("Dragon Pulse", Type.DRAGON);
    public static final Move BITE = register("Bite", Type.DARK);
    public static final Move DARK_PULSE = register("Dark Pulse", Type.DARK);
    public static final Move METAL_CLAW = register("Metal Claw", Type.STEEL);
    public static final Move FLASH_CANNON = register("Flash Cannon", Type.STEEL);
    public static final Move FAIRY_WIND = register("Fairy Wind", Type.FAIRY);
    public static final Move DISARMING_VOICE = register("Disarming Voice", Type.FAIRY);
    public static final Move DRAINING_KISS = register("Draining Kiss", Type.FAIRY);
    public static final Move CHARM = register("Charm", Type.FAIRY);
    public static final Move MOONBLAST = register("Moonblast", Type.FAIRY);

    private AttackRegistry() {
    }

    private static Move register(String name, Type type) {
        Move move = new Move(name, type);
        ALL.add(move);
        return move;
    }

    /** The moves of one type. */
    public static List<Move> getMovesOfType(Type type) {
        List<Move> out = new ArrayList<>();
        for (Move m : ALL) {
            if (m.getType() == type) {
                out.add(m);
            }
        }
        return out;
    }
}
