// Stand-in for Minecraft's server start (net.minecraft.server.Main): boots one stand-in server with the mod and reads commands from stdin.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.init.registry.ItemRegistration;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public final class Main {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    public static final String DEFAULT_WORLD = "run/world";
    public static final String DEFAULT_OPERATOR = "Dev";

    private static final byte[] MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_ANNOTATION =
            "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final Map<MinecraftServer, ServerPlayer> OPERATORS = Collections.synchronizedMap(new WeakHashMap<>());

    private Main() {
    }

    /** Arguments: [world folder (default run/world)] [operator name (default Dev)]. */
    public static void main(String[] args) throws InterruptedException {
        Path worldDir = Path.of(args.length > 0 ? args[0] : DEFAULT_WORLD);
        String operatorName = args.length > 1 ? args[1] : DEFAULT_OPERATOR;
        MinecraftServer server = boot(worldDir, operatorName);
        ServerPlayer operator = operator(server);
        // Lines are read on their own thread, so that a stop by the mod ends the start without waiting for input.
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String read; (read = in.readLine()) != null; ) {
                    lines.add(Optional.of(read));
                }
            } catch (IOException e) {
                System.err.println("[start] cannot read the input: " + e);
            }
            lines.add(Optional.empty());
        }, "start-input");
        reader.setDaemon(true);
        reader.start();
        // The server ticks only when a blank line is read, and any other line runs as a command of
        // the operator, unlike Minecraft's dedicated server, which runs its own tick loop about
        // twenty times a second.
        while (!server.isStopped()) {
            Optional<String> line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null || server.isStopped()) {
                continue;
            }
            if (line.isEmpty()) {
                break;
            }
            String command = line.get().strip();
            if (command.isEmpty()) {
                server.tick();
            } else {
                System.out.println(operatorName + " issued server command: " + (command.startsWith("/") ? command : "/" + command));
                server.getCommands().performPrefixedCommand(operator.createCommandSourceStack(), command);
            }
        }
        if (!server.isStopped()) {
            server.stopServer();
        }
        System.out.println("[start] server stopped");
        System.out.flush();
        // Threads the mod may have left (schedulers, update checks) must not keep the process alive.
        System.exit(0);
    }

    /**
     * The whole start, as NeoForge and the dedicated server do it: a fresh game bus, the mod found through its
     * neoforge.mods.toml, its @Mod class constructed with (mod bus, container), its @EventBusSubscriber classes
     * registered, a server with one overworld in worldDir, RegisterCommandsEvent, the Poké Ball datapacks,
     * ServerStartedEvent, and the operator logged in at permission level 4.
     */
    public static MinecraftServer boot(Path worldDir, String operatorName) {
        // Each boot replaces the game bus and clears the mod list and storage, so a second boot in
        // the same process starts empty, whereas NeoForge creates its game bus once per process.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        ServerLifecycleHooks.setCurrentServer(null);
        ModList.get().clear();
        com.pixelmonmod.pixelmon.api.storage.StorageProxy.clear();
        ItemRegistration.registerAll();

        ModSource source = findMod();
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer.ModFile modFile = new ModContainer.ModFile(source.root());
        ModContainer.ModInfo modInfo = new ModContainer.ModInfo(source.modId(), source.displayName(), source.version(),
                new ModContainer.ModFileInfo(modFile));
        ModContainer container = new ModContainer(modInfo);
        ModList.get().addContainer(container);
        System.out.println("[start] mod " + source.modId() + " " + source.version() + " from " + source.filePath());

        ClassLoader loader = classLoader();
        AnnotatedClasses classes = scan(source.root());
        Class<?> modClass = findModClass(source, classes.mods(), loader);
        constructMod(modClass, modBus, container);
        registerSubscribers(source, classes.subscribers(), modClass.getPackageName(), loader, modBus);

        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot create the world folder " + worldDir, e);
        }
        MinecraftServer server = new MinecraftServer(worldDir);
        ServerLifecycleHooks.setCurrentServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        PokeBallRegistry.loadDatapacks(worldDir);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("[start] server started in " + worldDir);

        ServerPlayer operator = login(server, operatorName, 4);
        OPERATORS.put(server, operator);
        return server;
    }

    /** Creates a player (offline UUID from the name) in the overworld, adds it and posts PlayerLoggedInEvent. */
    public static ServerPlayer login(MinecraftServer server, String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name));
        player.setPermissionLevel(permissionLevel);
        server.getPlayerList().addPlayer(player);
        System.out.println("[start] " + name + " joined the game (permission level " + permissionLevel + ")");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The operator that boot logged in on this server. */
    public static ServerPlayer operator(MinecraftServer server) {
        return OPERATORS.get(server);
    }

    // ---------------------------------------------------------------------------------------------
    // Finding the mod

    /** The mod's id, version and name from its toml, and the jar or folder holding the toml. */
    public record ModSource(String modId, String version, String displayName, Path filePath, Path root) {
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : Main.class.getClassLoader();
    }

    /** The first META-INF/neoforge.mods.toml on the class path that names a mod. */
    public static ModSource findMod() {
        try {
            Enumeration<URL> urls = classLoader().getResources(MODS_TOML);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                Path[] location = locate(url);
                Path toml = location[1].resolve(MODS_TOML);
                // Only the first mod in the first toml that names one is loaded, where NeoForge
                // loads every mod it finds.
                Map<String, String> mod = readFirstMod(Files.readAllLines(toml, StandardCharsets.UTF_8));
                String modId = mod.get("modId");
                if (modId == null) {
                    continue;
                }
                return new ModSource(modId, mod.getOrDefault("version", "0.0.0"), mod.getOrDefault("displayName", modId),
                        location[0], location[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + MODS_TOML, e);
        }
        throw new IllegalStateException("no " + MODS_TOML + " with a [[mods]] entry on the class path");
    }

    /** [the jar or folder on disk, the root of the mod's resources] for the toml's URL. */
    private static Path[] locate(URL url) throws IOException {
        try {
            String text = url.toString();
            if (url.getProtocol().equals("jar")) {
                int separator = text.indexOf("!/");
                URI jarUri = URI.create(text.substring(0, separator));
                Path jarPath = Path.of(URI.create(text.substring("jar:".length(), separator)));
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(jarUri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(jarUri);
                }
                return new Path[]{jarPath, fs.getPath("/")};
            }
            Path toml = Path.of(url.toURI());
            Path root = toml.getParent().getParent();
            return new Path[]{root, root};
        } catch (URISyntaxException e) {
            throw new IOException("bad resource URL " + url, e);
        }
    }

    /** The key = "value" pairs of the first [[mods]] table. */
    static Map<String, String> readFirstMod(List<String> lines) {
        // Only flat key = value lines of the first [[mods]] table are read, with no escapes or
        // multi-line strings, unlike NeoForge, which parses the whole file as TOML; for example
        // version = "1.2" # note gives 1.2.
        Map<String, String> values = new java.util.HashMap<>();
        boolean inMods = false;
        for (String raw : lines) {
            String line = raw.strip();
            if (line.startsWith("[")) {
                if (inMods) {
                    break;
                }
                inMods = line.equals("[[mods]]");
                continue;
            }
            int equals = line.indexOf('=');
            if (!inMods || line.startsWith("#") || equals < 0) {
                continue;
            }
            String key = line.substring(0, equals).strip();
            String value = line.substring(equals + 1).strip();
            if (value.startsWith("\"") || value.startsWith("'")) {
                char quote = value.charAt(0);
                int end = value.indexOf(quote, 1);
                value = end > 0 ? value.substring(1, end) : value.substring(1);
            } else {
                int comment = value.indexOf('#');
                if (comment >= 0) {
                    value = value.substring(0, comment).strip();
                }
            }
            values.put(key, value);
        }
        return values;
    }

    // ---------------------------------------------------------------------------------------------
    // Scanning the mod's classes

    /** Names of the classes under the root whose class files name @Mod, and of those naming @EventBusSubscriber. */
    private record AnnotatedClasses(List<String> mods, List<String> subscribers) {
    }

    /** One walk over the class files under the root (outside META-INF); only their bytes are read. Sorted by name. */
    private static AnnotatedClasses scan(Path root) {
        AnnotatedClasses found = new AnnotatedClasses(new ArrayList<>(), new ArrayList<>());
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : (Iterable<Path>) walk::iterator) {
                String relative = root.relativize(file).toString().replace('\\', '/');
                if (!relative.endsWith(".class") || relative.startsWith("META-INF/")) {
                    continue;
                }
                String name = relative.substring(0, relative.length() - ".class".length()).replace('/', '.');
                try {
                    byte[] data = Files.readAllBytes(file);
                    // A class matches if its bytes contain the descriptor anywhere, so one that
                    // only refers to the annotation is also a candidate until the real annotation
                    // is read by reflection later, unlike FML, which reads annotations from parsed
                    // class files.
                    if (contains(data, MOD_ANNOTATION)) {
                        found.mods().add(name);
                    }
                    if (contains(data, SUBSCRIBER_ANNOTATION)) {
                        found.subscribers().add(name);
                    }
                } catch (IOException e) {
                    System.err.println("[start] cannot check " + name + ": " + e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot scan " + root, e);
        }
        Collections.sort(found.mods());
        Collections.sort(found.subscribers());
        return found;
    }

    /** The class annotated @Mod(modId) among the candidates, loaded (not initialised) and checked. */
    private static Class<?> findModClass(ModSource source, List<String> candidates, ClassLoader loader) {
        for (String name : candidates) {
            try {
                Class<?> candidate = Class.forName(name, false, loader);
                Mod mod = candidate.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(source.modId())) {
                    return candidate;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[start] cannot check " + name + ": " + e);
            }
        }
        throw new IllegalStateException("no class annotated @Mod(\"" + source.modId() + "\") in " + source.filePath());
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** Constructs the mod with its (IEventBus, ModContainer) constructor, as NeoForge does. */
    private static Object constructMod(Class<?> modClass, IEventBus modBus, ModContainer container) {
        try {
            // Only the exact (IEventBus, ModContainer) constructor is accepted, while NeoForge
            // also takes constructors with fewer of these parameters, in another order, or with a
            // Dist.
            Constructor<?> constructor = modClass.getDeclaredConstructor(IEventBus.class, ModContainer.class);
            constructor.setAccessible(true);
            return constructor.newInstance(modBus, container);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modClass.getName() + " has no constructor taking (IEventBus, ModContainer)");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("constructing " + modClass.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + modClass.getName(), e);
        }
    }

    /**
     * Registers each @EventBusSubscriber class among the candidates within the mod's package (and its subpackages):
     * GAME on NeoForge.EVENT_BUS, MOD on the mod bus.
     */
    private static void registerSubscribers(ModSource source, List<String> candidates, String modPackage,
                                            ClassLoader loader, IEventBus modBus) {
        for (String name : candidates) {
            // Only classes inside the @Mod class's package are registered, and the annotation's
            // sides are not checked, unlike NeoForge, which registers each matching subscriber in
            // the mod file whose sides include the running dist.
            if (!name.startsWith(modPackage + ".")) {
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[start] cannot load " + name + ": " + e);
                continue;
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null) {
                continue;
            }
            if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(source.modId())) {
                continue;
            }
            IEventBus bus = subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            bus.register(type);
        }
    }
}
