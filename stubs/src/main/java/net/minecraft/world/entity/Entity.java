// Stand-in for Minecraft's Entity: position, motion, tags, persistent data and removal; no physics.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Set<String> tags = new LinkedHashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    /**
     * Always the empty registry access, where vanilla asks the level.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * The class's simple name, where vanilla uses the custom name or the entity type's
     * description.
     */
    public Component getName() {
        return Component.literal(getClass().getSimpleName());
    }

    public Component getDisplayName() {
        return getName();
    }

    /** Only players see messages; other entities drop them. */
    public void sendSystemMessage(Component message) {
    }

    // ---- position and motion

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Only stores the numbers; vanilla also updates the cached bounding box and block position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector the entity looks along, from its pitch and yaw. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbHeight() {
        return bbHeight;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + bbHeight * 0.85F, z);
    }

    public AABB getBoundingBox() {
        double h = bbWidth / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + bbHeight, z + h);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox;
        double dy = y - oy;
        double dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Always false here; vanilla checks for contact with water.
     */
    public boolean isInWater() {
        return false;
    }

    // ---- flags

    public Set<String> getTags() {
        return tags;
    }

    /**
     * No 1024-tag cap here, unlike vanilla, which refuses tags past it.
     */
    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** No sounds are played here; nothing to silence. */
    public void setSilent(boolean silent) {
    }

    /** The glow is only drawn by clients; nothing to keep. */
    public void setGlowingTag(boolean glowing) {
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /**
     * Follows the shift key directly; vanilla reads the crouching pose.
     */
    public boolean isCrouching() {
        return shiftKeyDown;
    }

    // ---- life

    public boolean isAlive() {
        return !isRemoved();
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /**
     * Only records the first reason; vanilla also detaches riders and tells the level.
     */
    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
