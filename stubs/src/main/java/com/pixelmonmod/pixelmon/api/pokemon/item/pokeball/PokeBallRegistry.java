// Stand-in for the Pokémon host's PokeBallRegistry: built-in balls plus balls read from world datapacks.
package com.pixelmonmod.pixelmon.api.pokemon.item.pokeball;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixelmonmod.api.registry.RegistryValue;

public final class PokeBallRegistry {
    public static final String LOGIC_PACKAGE = "com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.logic.";

    /** Balls in use now, by lower-case name, in load order. */
    private static final Map<String, PokeBall> BALLS = new LinkedHashMap<>();
    /** Every ball object ever made, so a ball loaded again keeps its object and item. */
    private static final Map<String, PokeBall> KNOWN = new HashMap<>();
    /** The data each built-in ball starts with, by name, so that every load can put it back. */
    private static final Map<String, BallData> BUILT_IN = new LinkedHashMap<>();

    public static final RegistryValue<PokeBall> POKE_BALL = builtIn("poke_ball", "StandardBallLogic", 1.0, false);
    public static final RegistryValue<PokeBall> GREAT_BALL = builtIn("great_ball", "StandardBallLogic", 1.5, false);
    public static final RegistryValue<PokeBall> ULTRA_BALL = builtIn("ultra_ball", "StandardBallLogic", 2.0, false);
    public static final RegistryValue<PokeBall> MASTER_BALL = builtIn("master_ball", "MasterBallLogic", 255.0, true);
    public static final RegistryValue<PokeBall> PREMIER_BALL = builtIn("premier_ball", "StandardBallLogic", 1.0, false);

    private PokeBallRegistry() {
    }

    private record BallData(String logicPath, double catchBonus, boolean particles) {
    }

    private static RegistryValue<PokeBall> builtIn(String name, String logicClass, double bonus, boolean particles) {
        BallData data = new BallData(LOGIC_PACKAGE + logicClass, bonus, particles);
        PokeBall ball = new PokeBall(name, data.logicPath(), data.catchBonus(), data.particles());
        BALLS.put(name, ball);
        KNOWN.put(name, ball);
        BUILT_IN.put(name, data);
        return RegistryValue.of(name, ball);
    }

    /** Every ball in use: the built-in ones, then those from datapacks. */
    public static Collection<PokeBall> getAll() {
        return List.copyOf(BALLS.values());
    }

    public static Optional<PokeBall> getPokeBall(String name) {
        return Optional.ofNullable(BALLS.get(name.toLowerCase(Locale.ROOT)));
    }

    public static RegistryValue<PokeBall> get(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        return new RegistryValue<>(key, BALLS.get(key));
    }

    /**
     * Drops the balls of earlier loads, then reads every WORLD/datapacks/PACK/data/pixelmon/pokeballs/*.json (fields
     * name, logic, catchBonus, particles; a missing name comes from the file name). A file with the name of a
     * built-in ball replaces that ball's data. Every ball's item is registered as pixelmon:NAME. Answers how many
     * files were read.
     */
    public static int loadDatapacks(Path worldDir) {
        BALLS.keySet().retainAll(BUILT_IN.keySet());
        BUILT_IN.forEach((name, data) -> KNOWN.get(name).update(data.logicPath(), data.catchBonus(), data.particles()));
        int loaded = 0;
        Path packs = worldDir.resolve("datapacks");
        if (Files.isDirectory(packs)) {
            List<Path> files = new ArrayList<>();
            try (Stream<Path> packDirs = Files.list(packs)) {
                for (Path pack : packDirs.sorted().toList()) {
                    Path dir = pack.resolve("data").resolve("pixelmon").resolve("pokeballs");
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> jsons = Files.list(dir)) {
                        jsons.filter(p -> p.getFileName().toString().endsWith(".json")).sorted().forEach(files::add);
                    }
                }
            } catch (IOException e) {
                System.out.println("[pokeballs] cannot list " + packs + ": " + e);
            }
            for (Path file : files) {
                try {
                    loadBallFile(file);
                    loaded++;
                } catch (IOException | RuntimeException e) {
                    System.out.println("[pokeballs] cannot read " + file + ": " + e);
                }
            }
        }
        for (PokeBall ball : BALLS.values()) {
            ball.getItem();
        }
        return loaded;
    }

    private static void loadBallFile(Path file) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        String fileName = file.getFileName().toString();
        String name = string(json, "name", fileName.substring(0, fileName.length() - ".json".length()));
        String key = name.toLowerCase(Locale.ROOT);
        String logic = string(json, "logic", "");
        double bonus = json.has("catchBonus") ? json.get("catchBonus").getAsDouble() : 1.0;
        boolean particles = json.has("particles") && json.get("particles").getAsBoolean();
        PokeBall ball = KNOWN.get(key);
        if (ball == null) {
            ball = new PokeBall(key, logic, bonus, particles);
            KNOWN.put(key, ball);
        } else {
            ball.update(logic, bonus, particles);
        }
        BALLS.put(key, ball);
    }

    private static String string(JsonObject json, String field, String fallback) {
        JsonElement e = json.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}
