// Stand-in for the Pokémon host's boss tier: how strong a boss Pokémon is.
package com.pixelmonmod.pixelmon.api.pokemon.boss;

public final class BossTier {
    private final String id;
    private final int extraLevels;
    private final boolean mega;

    public BossTier(String id, int extraLevels, boolean mega) {
        this.id = id;
        this.extraLevels = extraLevels;
        this.mega = mega;
    }

    public String getID() {
        return id;
    }

    public int getExtraLevels() {
        return extraLevels;
    }

    public boolean isMega() {
        return mega;
    }

    /** Every tier except "notboss" makes a boss. */
    public boolean isBoss() {
        return !id.equals("notboss");
    }

    @Override
    public String toString() {
        return id;
    }
}
