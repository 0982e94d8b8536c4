// Stand-in for Minecraft's EntityArgument: the players argument (a player name, @s, @a, @p or @r).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID =
            new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    public static final SimpleCommandExceptionType ERROR_MISSING_SELECTOR_TYPE =
            new SimpleCommandExceptionType(new LiteralMessage("Missing selector type"));
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = new DynamicCommandExceptionType(
            type -> new LiteralMessage("Unknown selector type '" + type + "'"));

    private static final String SELECTORS = "sapr";

    private EntityArgument() {
    }

    public static EntityArgument players() {
        return new EntityArgument();
    }

    /** The players the argument names; "No player was found" when none is online. */
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        // Only a bare @ plus one of s, a, p or r is read here, so bracketed options such as
        // @a[limit=1] are left unparsed; @e gets the unknown-type error, where Minecraft's parser
        // reads it and reports that only players are allowed.
        if (reader.canRead() && reader.peek() == '@') {
            int start = reader.getCursor();
            reader.skip();
            if (!reader.canRead()) {
                throw ERROR_MISSING_SELECTOR_TYPE.createWithContext(reader);
            }
            char type = reader.read();
            if (SELECTORS.indexOf(type) < 0) {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(reader, "@" + type);
            }
            return new EntitySelector(null, type);
        }
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        // Names longer than 16 characters are rejected as invalid, whereas Minecraft also accepts
        // an entity UUID in this place.
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
        }
        return new EntitySelector(name, (char) 0);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> candidates = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (context.getSource() instanceof SharedSuggestionProvider provider) {
            candidates.addAll(provider.getOnlinePlayerNames());
        }
        return SharedSuggestionProvider.suggest(candidates, builder);
    }
}
