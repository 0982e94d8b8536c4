// Stand-in for Minecraft's MinecraftServer: levels, players, a tick counter and the queued tasks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final List<TickTask> tasks = new ArrayList<>();
    private final Commands commands = new Commands();
    private int tickCount;
    private volatile boolean stopped;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        getLevel(Level.OVERWORLD);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    /** The level of that dimension, made on first use. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d));
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getPlayerCount() {
        return playerList.getPlayerCount();
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    /** Console output. */
    public void sendSystemMessage(Component message) {
        System.out.println("[server] " + message.getString());
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Queues the task; it runs at the next tick. */
    public void tell(TickTask task) {
        tasks.add(task);
    }

    /** Runs the task at once (this is the server thread). */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * One server tick: the counter advances, the queued tasks run, the levels' time moves on, each
     * player's item use moves along and PlayerTickEvent.Post is posted for each player.
     */
    public void tick() {
        tickCount++;
        List<TickTask> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(TickTask::run);
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tick();
        }
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            player.tickUsingItem();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    public void stopServer() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
