/*
 * Maintains server scoreboard objectives with per-player Pokémon statistics. UpdateScoreBoards
 * first makes sure each objective exists. Then, for every online player, it gathers party, PC and
 * day-care parents. It counts them by perfect IVs, shininess and legendary status, and writes the
 * totals under the player's name.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class ScoreboardsHandler {

    /**
     * Server tick of the last scoreboard refresh, starting at 0.
     */
    public static int lastSave = 0;

    private static void setupObjective(Scoreboard sb, String name, String displayName) {
        // Creating the objective only when it is absent lets this run on every refresh without
        // duplicates; the dummy criterion means values change only through setScore.
        if (sb.getObjective(name) == null) {
            sb.addObjective(
                    name,
                    ObjectiveCriteria.DUMMY,
                    Component.literal(displayName),
                    ObjectiveCriteria.RenderType.INTEGER,
                    true,
                    null
            );
        }
    }

    private static void setScore(Scoreboard sb, String playerName, String objectiveName, int value) {
        Objective obj = sb.getObjective(objectiveName);
        // Writes are skipped when the objective does not exist.
        if (obj != null) {
            // Scores are keyed by the plain player name string rather than by entity.
            sb.getOrCreatePlayerScore(ScoreHolder.forNameOnly(playerName), obj).set(value);
        }
    }

    public static void UpdateScoreBoards(MinecraftServer server) {
        Scoreboard sb = server.getScoreboard();
        setupObjective(sb, "dex_progress", "Pokedex");
        setupObjective(sb, "ivscore_6", "6-IV-Pokemon");
        setupObjective(sb, "ivscore_5", "5-IV-Pokemon");
        setupObjective(sb, "ivscore_4", "4-IV-Pokemon");
        setupObjective(sb, "eggs", "Eggs-Hatched");
        setupObjective(sb, "legends", "Legendaries");
        setupObjective(sb, "shiny", "Shinies");
        UpdateChecker.update();

        for (ServerPlayer p : server.getPlayerList().getPlayers()) {

            // --- Pokedex ---
            int caughtCount = p.getPokedexNow().countCaught();
            setScore(sb, p.getName().getString(), "dex_progress", caughtCount);

            // --- IV Pokemon ---
            int iv4 = 0;
            int iv5 = 0;
            int iv6 = 0;
            int shiny = 0;
            int legend = 0;

            List<Pokemon> allPlayerPokemon = new ArrayList<>();
            // join() blocks until each storage lookup finishes. Empty party slots come through as
            // null, which the loop below skips.
            allPlayerPokemon.addAll(Arrays.stream(StorageProxy.getParty(p).join().getOriginalParty()).toList());
            allPlayerPokemon.addAll(Arrays.stream(StorageProxy.getPCForPlayer(p).join().getAll()).toList());
            // Only day-care parents are added. A box that is absent gives an empty Optional, so
            // nothing is added for it.
            for (int i = 0; i < StorageProxy.getParty(p).join().getDayCare().getAllowedBoxes(); i++) {
                StorageProxy.getParty(p).join().getDayCare().getBox(i).ifPresent(box -> {
                    if (box.getParentOne() != null) allPlayerPokemon.add(box.getParentOne());
                    if (box.getParentTwo() != null) allPlayerPokemon.add(box.getParentTwo());
                });
            }

            for (Pokemon pokemon : allPlayerPokemon) {
                if (pokemon == null) continue;

                int ivs = ModFile.countPerfectIVs(pokemon);
                // The thresholds are cumulative: a Pokémon with 5 perfect IVs raises iv4 and iv5
                // but not iv6, and one with 6 raises all three.
                if (ivs >= 4) iv4++;
                if (ivs >= 5) iv5++;
                if (ivs >= 6) iv6++;
                if (pokemon.isShiny()) shiny++;
                if (pokemon.isLegendary()) legend++;
            }

            String name = p.getName().getString();
            setScore(sb, name, "ivscore_4", iv4);
            setScore(sb, name, "ivscore_5", iv5);
            setScore(sb, name, "ivscore_6", iv6);
            setScore(sb, name, "shiny", shiny);
            setScore(sb, name, "legends", legend);
        }
    }
}
