// Stand-in for Brigadier's CommandNode: one node of the command tree with its children, command and requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        // A null requirement becomes always-true here, while Brigadier stores it as given, so its
        // canUse would throw NullPointerException.
        this.requirement = requirement == null ? s -> true : requirement;
    }

    public abstract String getName();

    public abstract String getUsageText();

    /** Reads this node's part of the input and records it in the context; throws if the input does not fit. */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds a child; a child with the same name is merged (its command replaced, its children added). */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) {
            throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
        }
        CommandNode<S> existing = children.get(node.getName());
        if (existing != null) {
            if (node.getCommand() != null) {
                existing.command = node.getCommand();
            }
            for (CommandNode<S> grandChild : node.getChildren()) {
                existing.addChild(grandChild);
            }
            return;
        }
        children.put(node.getName(), node);
        if (node instanceof LiteralCommandNode<S> literal) {
            literals.put(node.getName(), literal);
        } else if (node instanceof ArgumentCommandNode<S, ?> argument) {
            arguments.put(node.getName(), argument);
        }
    }

    /** The children worth trying at the reader's position: the literal matching the next word, else every argument. */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
        if (!literals.isEmpty()) {
            int cursor = input.getCursor();
            while (input.canRead() && input.peek() != ' ') {
                input.skip();
            }
            String word = input.getString().substring(cursor, input.getCursor());
            input.setCursor(cursor);
            LiteralCommandNode<S> literal = literals.get(word);
            if (literal != null) {
                return List.of(literal);
            }
        }
        return new ArrayList<>(arguments.values());
    }

    @Override
    public String toString() {
        // Nodes that keep this print their usage text, such as <count> for an argument, while
        // Brigadier's nodes print <literal name> and <argument name:type>.
        return getUsageText();
    }
}
