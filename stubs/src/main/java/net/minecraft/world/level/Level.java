// Stand-in for Minecraft's Level: entities, blocks, time, weather, game rules, and counted sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("the_end"));
    private static final int MIN_BUILD_HEIGHT = -64;

    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    protected long dayTime;
    private boolean raining;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        // Null unless a subclass overrides it, whereas a Minecraft server level returns its
        // server.
        return null;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** Every level here is a server's level and shares the server's scoreboard. */
    public Scoreboard getScoreboard() {
        return getServer().getScoreboard();
    }

    // ---- entities

    /** Keeps the entity in this level (moving it here if it belonged to another). */
    public boolean addFreshEntity(Entity entity) {
        // Minecraft neither moves an entity between levels nor accepts a duplicate; here it is
        // kept either way.
        if (entity.level() != this) {
            entity.setLevel(this);
        }
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    /** The entities in this level that are not removed. */
    public List<Entity> getEntities() {
        entities.removeIf(e -> e.isRemoved() || e.level() != this);
        return new ArrayList<>(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    // ---- blocks

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and no neighbour updates follow; Minecraft also answers false when
        // nothing changed.
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /** Clients are told of block changes; nothing to do here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** True when no non-air block lies above the position. */
    public boolean canSeeSky(BlockPos pos) {
        // Any stored block above blocks the sky, glass included, whereas Minecraft goes by sky
        // light.
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) {
                return false;
            }
        }
        return true;
    }

    /** The top non-air block's y + 1 at x, z, or the minimum build height. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so every stored block counts, unlike Minecraft's
        // heightmaps that each skip some blocks.
        int top = MIN_BUILD_HEIGHT;
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == x && p.getZ() == z) {
                top = Math.max(top, p.getY() + 1);
            }
        }
        return top;
    }

    public void setBlockEntity(BlockEntity be) {
        blockEntities.put(be.getBlockPos(), be);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // ---- sounds (counted, not played)

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound.value());
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public List<SoundEvent> getPlayedSounds() {
        return playedSounds;
    }

    // ---- time and weather

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    public int getMoonPhase() {
        return (int) (Math.floorMod(dayTime / 24000L, 8L));
    }

    /** Night runs from 13000 to 23000 within each day. */
    public boolean isNight() {
        // Minecraft goes by how dark the sky is, not by these fixed bounds.
        long t = Math.floorMod(dayTime, 24000L);
        return t >= 13000 && t < 23000;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Times and thunder are dropped, and rain counts at once, without Minecraft's gradual rain
        // level.
        this.raining = raining;
    }

    @Override
    public String toString() {
        return "Level[" + dimension.location() + "]";
    }
}
