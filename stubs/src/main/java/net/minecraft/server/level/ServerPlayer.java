// Stand-in for Minecraft's ServerPlayer: a connected player; prints what it is sent as "[to NAME] text".
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.Pokedex;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.ScoreHolder;

public class ServerPlayer extends Player implements ScoreHolder {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private final List<Component> messages = new ArrayList<>();
    private final List<ResourceLocation> stoppedSounds = new ArrayList<>();
    private int permissionLevel;
    private int containerCounter;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl();
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    // ---- permissions and game mode

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public boolean setGameMode(GameType mode) {
        boolean changed = gameMode != mode;
        gameMode = mode;
        return changed;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    // ---- what the player sees

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    /** Chat or (overlay) action bar: printed as "[to NAME] text" and kept in getMessages(). */
    public void sendSystemMessage(Component message, boolean overlay) {
        messages.add(message);
        System.out.println("[to " + getGameProfile().getName() + "] " + message.getString());
    }

    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message, overlay);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /** A sound only this player hears; counted with the level's played sounds. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        level().getPlayedSounds().add(sound);
    }

    /** What /stopsound does to this player; null means every sound. */
    public void stopSound(ResourceLocation sound) {
        stoppedSounds.add(sound);
    }

    public List<ResourceLocation> getStoppedSounds() {
        return stoppedSounds;
    }

    /** Opens the provider's menu as the player's current container menu. */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    // ---- connection

    public boolean hasDisconnected() {
        return disconnected;
    }

    /** Marks the player as gone and takes it out of its level. */
    public void disconnect() {
        disconnected = true;
        remove(RemovalReason.UNLOADED_WITH_PLAYER);
    }

    // ---- Pixelmon's additions to the player

    public PlayerPartyStorage getPartyNow() {
        return StorageProxy.getPartyNow(this);
    }

    public Pokedex getPokedexNow() {
        return StorageProxy.getPartyNow(this).getPokedex();
    }
}
