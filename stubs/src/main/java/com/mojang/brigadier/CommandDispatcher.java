// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses input against it and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds the built literal under the root (merging with a same-named command) and answers the node in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the parsed command. Input left over after parsing raises the single parse error if there was one,
     * else "unknown command" (nothing matched) or "incorrect argument"; input ending on a node without a
     * command raises "unknown command".
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        ImmutableStringReader reader = parse.getReader();
        CommandContextBuilder<S> context = parse.getContext();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (context.getNodes().isEmpty()) {
                throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
            }
            throw BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT.createWithContext(reader);
        }
        Command<S> command = context.getCommand();
        if (command == null) {
            throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
        }
        return command.run(context.build());
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source, command.getCursor());
        return parseChildren(root, command, context);
    }

    /**
     * Tries each usable child of the node at the reader's position. A child that reads its part and is followed
     * by a space and more input goes on to its own children. Of the outcomes, one that used up the whole input
     * wins, then one without errors, then the first. With no outcome the errors of the children are returned.
     */
    private ParseResults<S> parseChildren(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context) {
        S source = context.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            CommandContextBuilder<S> childContext = context.copy();
            try {
                child.parse(childReader, childContext);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(childReader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withCommand(child.getCommand());
            ParseResults<S> outcome;
            if (childReader.canRead(2)) {
                childReader.skip();
                outcome = parseChildren(child, childReader, childContext);
            } else {
                outcome = new ParseResults<>(childContext, childReader, Map.of());
            }
            if (best == null || rank(outcome) < rank(best)) {
                best = outcome;
            }
        }
        if (best != null) {
            return best;
        }
        return new ParseResults<>(context, reader, errors);
    }

    private int rank(ParseResults<S> parse) {
        int rank = 0;
        if (parse.getReader().canRead()) {
            rank += 2;
        }
        if (!parse.getExceptions().isEmpty()) {
            rank += 1;
        }
        return rank;
    }

    /** Completions for the end of the parsed input: the children of the last node followed by a space. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        CommandContextBuilder<S> context = parse.getContext();
        CommandNode<S> parent = root;
        int start = context.getRange().getStart();
        for (ParsedCommandNode<S> parsed : context.getNodes()) {
            if (parsed.getRange().getEnd() < input.length()) {
                parent = parsed.getNode();
                start = parsed.getRange().getEnd() + 1;
            } else {
                break;
            }
        }
        CommandContext<S> built = context.build();
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                all.addAll(child.listSuggestions(built, new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot answer offers nothing
            }
        }
        all.sort(Comparator.comparing((Suggestion s) -> s.getText().toLowerCase(Locale.ROOT)));
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
