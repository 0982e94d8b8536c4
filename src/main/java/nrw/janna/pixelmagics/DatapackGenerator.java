/*
 * Writes an example datapack into the world's datapacks folder, with one Pixelmon pokeball JSON
 * per class found in the mod's ball_logic package, then stops the server. NoPermissionOrFail is
 * the gate a caller checks first, and it returns true to abort. scheduleGeneration waits five
 * seconds on a background thread and hands createAndExportDatapack back to the server thread. That
 * method lists the package's class files and writes the JSON files, then either schedules a stop
 * ten seconds later or deletes the empty pack skeleton. Progress and errors go to all online
 * players through broadcast and to the mod logger.
 */
package nrw.janna.pixelmagics;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class DatapackGenerator {
    /**
     * Used both as the folder to scan inside the mod file (dots become slashes) and as the package
     * prefix of each JSON "logic" class name.
     */
    private static final String BALL_PACKAGE = "nrw.janna.pixelmagics.ball_logic";

    // --- PERMISSION & CHECKS ---
    public static boolean NoPermissionOrFail(ServerPlayer player) {
        // 1) Datapack already exists -> Error
        if (isDatapackPresent(player.server)) {
            player.sendSystemMessage(Component.literal("§6[System] §cOperation Aborted: §7Ball Example Datapack Already Exist!"));
            return true;
        }

        // 2) Alle Spieler auf dem Server müssen OP-Level 4 haben
        boolean unauthorizedPlayersPresent = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().stream()
                .anyMatch(p -> !p.hasPermissions(4));

        // Every online player counts, including the initiator, so a single player below level 4
        // aborts.
        if (unauthorizedPlayersPresent) {
            player.sendSystemMessage(Component.literal("§6[System] §cOperation Aborted: §7Non-administrative personnel detected on the server."));
            return true;
        }

        // 3) Nähe-Check für Admins
        for (ServerPlayer admin : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) {
            // Measured from each online player to the initiator. Only this failure is also
            // broadcast to everyone.
            if (admin.distanceTo(player) > 40.0f) {
                player.sendSystemMessage(Component.literal("§6[System] §cOperation Aborted: §7Administrative cohesion failed. All admins must be within 40 blocks for synchronization."));
                ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastSystemMessage(Component.literal("§8[§4!§8] §7Security Protocol: Datapack generation by §f" + player.getName().getString() + " §7halted. Reason: §oAdmins too dispersed."), false);
                return true;
            }
        }

        // Returning false tells the caller that generation may go ahead.
        player.sendSystemMessage(Component.literal("§6[System] §aValidation successful. Generating Datapack and initiating safe shutdown..."));
        return false;
    }

    /**
     * True only when the folder is a directory and holds pack.mcmeta. createAndExportDatapack, by
     * contrast, skips as soon as the folder exists at all.
     */
    public static boolean isDatapackPresent(MinecraftServer server) {
        // No running server means no world folder, so the pack is reported absent.
        if (server == null) return false;

        // Wir bauen den Pfad zur Datapack-Root
        Path root = server.getWorldPath(LevelResource.DATAPACK_DIR).resolve("PixelMagicsExampleBalls");

        // Wir prüfen NUR ob der Ordner UND die pack.mcmeta existiert.
        boolean folderExists = Files.exists(root) && Files.isDirectory(root);
        boolean mcmetaExists = Files.exists(root.resolve("pack.mcmeta"));

        return folderExists && mcmetaExists;
    }

    // --- SCHEDULING SYSTEM ---
    private static final java.util.concurrent.ScheduledExecutorService SCHEDULER =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    /**
     * NoPermissionOrFail is not rerun after the delay; createAndExportDatapack only rechecks that
     * the folder is absent.
     */
    public static void scheduleGeneration(MinecraftServer server, ServerPlayer initiator) {
        // 1. Feedback an den Admin
        initiator.sendSystemMessage(Component.literal("§6[System] §eSynchronizing... §7Datapack generation will commence in §f5 seconds§7."));

        // 2. Tasks in die Warteschlange setzen (5 Sekunden Verzögerung)
        SCHEDULER.schedule(() -> {
            // Den eigentlichen Generator zurück in den Server-Thread geben,
            // da er Nachrichten broadcastet und den Server stoppt.
            server.execute(() -> {
                // Runs as a task on the server thread, so it is ordered with ticks and other
                // queued work.
                createAndExportDatapack();
            });
        }, 5, java.util.concurrent.TimeUnit.SECONDS);
    }
    // --- GENERATION ---
    public static void createAndExportDatapack() {
        // Does nothing when no server is running.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Path root = server.getWorldPath(LevelResource.DATAPACK_DIR).resolve("PixelMagicsExampleBalls");

        // Any existing folder stops generation, even one without pack.mcmeta, so earlier output is
        // never overwritten.
        if (Files.exists(root)) {
            broadcast("§6[System] §eDatapack already exists. §7Generation skipped.");
            return;
        }

        Path ballFolder = root.resolve("data/pixelmon/pokeballs");
        // An AtomicInteger because the forEach lambda can only capture effectively final
        // variables.
        AtomicInteger generatedCount = new AtomicInteger(0);

        try {
            broadcast("§6[Scanner] §7Accessing Mod-Resources for: §b" + BALL_PACKAGE );
            // createDirectories also creates root and every intermediate folder.
            Files.createDirectories(ballFolder);
            Files.writeString(root.resolve("pack.mcmeta"),
                    "{\"pack\":{\"description\":\"PixelMagics Example Balls\",\"pack_format\":18}}");

            // Mod-Container holen
            ModContainer modContainer = ModList.get().getModContainerById(ModFile.MODID)
                    .orElseThrow(() -> new RuntimeException("Mod-ID 'pixelmagics' not found!"));

            // For example, "nrw.janna.pixelmagics.ball_logic" becomes
            // "nrw/janna/pixelmagics/ball_logic" inside the mod file.
            String resourcePath = BALL_PACKAGE.replace('.', '/');

            // Paketordner innerhalb der Mod-Datei suchen
            Path packagePath = modContainer.getModInfo().getOwningFile().getFile().findResource(resourcePath);

            // Returning here leaves the created folders and pack.mcmeta on disk, so a later run
            // finds root and skips generation.
            if (packagePath == null || !Files.exists(packagePath)) {
                broadcast("§4❌ Error: §cPackage path not found: §f" + resourcePath);
                ModFile.LOGGER.error("Package path not found in Mod-Resources: {}", resourcePath);
                return;
            }

            // Scannen der Klassen-Dateien
            try (Stream<Path> stream = Files.list(packagePath)) {
                // Files.list does not recurse, so only class files directly in the package are
                // seen.
                stream.filter(p -> p.getFileName().toString().endsWith(".class"))
                        .forEach(p -> {
                            // Each class file waits 200 ms on the server thread before it is
                            // processed. An interrupt becomes a RuntimeException that the outer
                            // catch reports.
                            try { Thread.sleep(200);
                            } catch (InterruptedException ex) {
                                throw new RuntimeException(ex);
                            }
                            String classNameWithExt = p.getFileName().toString();
                            // Strips the six characters of ".class", so "SampleBall.class" becomes
                            // "SampleBall".
                            String className = classNameWithExt.substring(0, classNameWithExt.length() - 6);

                            // The "Ball" test is case-sensitive; names without it produce no file.
                            if (className.contains("Ball") && !className.equals("BallUtil")) {
                                try {
                                    // "SampleBall" gives "_example_sampleball.json".
                                    String fileName = "_example_" + className.toLowerCase() + ".json";
                                    // Two names have fixed display names, compared
                                    // case-insensitively. Any other name is lowercased and each
                                    // "ball" becomes "_ball", so "SampleBall" gives "sample_ball".
                                    String displayName = (className.equalsIgnoreCase("waifuball") ? "strike_ball" :
                                            (className.equalsIgnoreCase("waifuformball") ? "galarian_ball" :
                                                    className.toLowerCase().replace("ball", "_ball") ));

                                    // Only name and logic vary between files. logic is
                                    // BALL_PACKAGE + "." + className, the fully qualified class
                                    // name, while all assets reuse the same premier ball paths.
                                    String jsonContent = """
                                    {
                                      "name": "%s",
                                      "model": "pixelmon:models/pokeballs/base.pqc",
                                      "texture": "pixelmon:textures/pokeballs/premier_ball.png",
                                      "flashingTexture": "pixelmon:textures/pokeballs/premier_ball_flashing.png",
                                      "ballSprite": "pixelmon:item/pokeballs/premier_ball",
                                      "lidSprite": "pixelmon:item/pokeballs/premier_ball_lid",
                                      "guiSprite": "pixelmon:textures/gui/overlay/premier_ball.png",
                                      "logic": "%s.%s",
                                      "bases": [],
                                      "catchBonus": 3.0018,
                                      "_miras_info": "The decimal part (.0018) is used by some ball logics to process IDs or indices. Placeholder: 3.0018. Since all generated balls have particles enabled by default, they are all eligible for the 'Premier Ribbon' via the Ribbon Selector (/pixelmagics ribbon) menu. Use the 'admin_jannas_dev_stick' (from /pixelmagics) in your offhand to debug catch rates.",
                                      "breakChance": 0.0,
                                      "velocityModifier": 1.0,
                                      "gravityModifier": 1.0,
                                      "captureMethod": "6",
                                      "particles": true
                                    }
                                    """.formatted(displayName, BALL_PACKAGE, className);

                                    // writeString replaces any existing file of that name.
                                    Files.writeString(ballFolder.resolve(fileName), jsonContent);
                                    broadcast("§a✅ Generated: §b" + fileName);
                                    generatedCount.incrementAndGet();

                                } catch (IOException ioe) {
                                    // A failed write is logged and not counted, and the scan
                                    // continues with the next class.
                                    ModFile.LOGGER.error("Failed to write JSON for {}", className, ioe);
                                }
                            }
                        });
            }

            if (generatedCount.get() > 0) {
                // Hier wird der Erfolg gemeldet
                broadcast("§6[System] §aSuccessfully generated §f" + generatedCount.get() + " §aballs.");
                broadcast("§4§lSERVER SHUTTING DOWN TO APPLY CHANGES... in 10 Seconds");

                ModFile.LOGGER.warn("##################################################");
                ModFile.LOGGER.warn("#  ✅ DATAPACK GENERATED: {} Balls", generatedCount.get());
                ModFile.LOGGER.warn("#  INITIATING SAFE SHUTDOWN...                   #");
                ModFile.LOGGER.warn("##################################################");

                // Server nach 10 Sekunden auf dem Server-Thread stoppen
                var stopTimer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
                // The stop is queued back onto the server thread ten seconds after scheduling.
                stopTimer.schedule(() -> {
                    server.execute(() -> server.stopServer());
                }, 10, java.util.concurrent.TimeUnit.SECONDS);
                // The scheduled stop still runs; afterwards the timer's thread ends.
                stopTimer.shutdown();
            } else {
                // Paketordner existiert, aber es wurden keine passenden Klassen gefunden:
                // angelegte Dateien und Ordner wieder entfernen.
                broadcast("§e⚠ Scan finished: §7No valid classes found in §f" + resourcePath);
                // Deleted innermost first, because deleteIfExists throws on a non-empty directory.
                // The parent chain is pokeballs, pixelmon, data, then root.
                Files.deleteIfExists(root.resolve("pack.mcmeta"));
                Files.deleteIfExists(ballFolder);
                Files.deleteIfExists(ballFolder.getParent());
                Files.deleteIfExists(ballFolder.getParent().getParent());
                Files.deleteIfExists(root);
            }

        } catch (Exception e) {
            // Catches IOExceptions from file operations, the missing-mod-container error and
            // interrupts. Files already written are left in place.
            broadcast("§4❌ Critical Error: §c" + e.getMessage());
            ModFile.LOGGER.error("Datapack Generator failed", e);
        }
    }

    /**
     * Does nothing without a running server; false sends the message to chat rather than the
     * action bar.
     */
    private static void broadcast(String message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            server.getPlayerList().broadcastSystemMessage(Component.literal(message), false);
        }
    }
}
