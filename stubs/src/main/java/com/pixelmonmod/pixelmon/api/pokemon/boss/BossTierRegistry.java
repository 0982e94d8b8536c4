// Stand-in for the Pokémon host's BossTierRegistry: a few fixed tiers and random picks among them.
package com.pixelmonmod.pixelmon.api.pokemon.boss;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class BossTierRegistry {
    public static final BossTier NOT_BOSS = new BossTier("notboss", 0, false);
    public static final BossTier COMMON = new BossTier("common", 5, false);
    public static final BossTier UNCOMMON = new BossTier("uncommon", 10, false);
    public static final BossTier RARE = new BossTier("rare", 15, false);
    public static final BossTier EPIC = new BossTier("epic", 20, false);
    public static final BossTier LEGENDARY = new BossTier("legendary", 25, false);
    public static final BossTier ULTIMATE = new BossTier("ultimate", 30, false);
    public static final BossTier MEGA = new BossTier("mega", 20, true);

    private static final List<BossTier> SPAWNABLE = List.of(COMMON, UNCOMMON, RARE, EPIC, LEGENDARY, ULTIMATE);
    private static final List<BossTier> SPAWNABLE_MEGA = List.of(MEGA);

    private BossTierRegistry() {
    }

    public static BossTier getRandomSpawnableBossTier() {
        return SPAWNABLE.get(ThreadLocalRandom.current().nextInt(SPAWNABLE.size()));
    }

    public static BossTier getRandomSpawnableMegaBossTier() {
        return SPAWNABLE_MEGA.get(ThreadLocalRandom.current().nextInt(SPAWNABLE_MEGA.size()));
    }
}
