package nrw.janna.pixelmagics;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * The mod started as the start command starts it, with the operator Dev, and the host actions a
 * player would take.
 */
public final class Host {
    public final MinecraftServer server;
    public final ServerPlayer dev;

    public Host(Path world) {
        server = Main.boot(world, "Dev");
        dev = Main.operator(server);
    }

    public void type(ServerPlayer player, String line) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    public ServerPlayer join(String name, int permissionLevel) {
        return Main.login(server, name, permissionLevel);
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    /** A stack of the mod's item, as /pixelmagics makes it, put in the player's main hand. */
    public ItemStack hold(ServerPlayer player, String item) {
        ItemStack stack = JannaItemRegistry.createJannaItemStack(JannaItemRegistry.ITEMS.get(item));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** A Pokémon added to the player's party and sent out next to the player. */
    public Pokemon sendOut(ServerPlayer player, RegistryValue<Species> species, int level) {
        Pokemon pokemon = PokemonFactory.create(species.getValueUnsafe());
        pokemon.setLevel(level);
        player.getPartyNow().add(pokemon);
        spawn(player, pokemon);
        return pokemon;
    }

    public PixelmonEntity spawn(ServerPlayer near, Pokemon pokemon) {
        PixelmonEntity entity = new PixelmonEntity(near.level(), pokemon);
        entity.setPos(near.getX() + 1, near.getY(), near.getZ());
        near.level().addFreshEntity(entity);
        return entity;
    }

    /** Sets the mod's game rule in Dev's level by typing /gamerule. */
    public void rule(String name, Object value) {
        type(dev, "/gamerule " + name + " " + value);
    }

    /** Whether any message the player received contains the text. */
    public static boolean told(ServerPlayer player, String text) {
        return player.getMessages().stream().map(Component::getString).anyMatch(m -> m.contains(text));
    }
}
