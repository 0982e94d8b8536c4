// Stand-in for Brigadier's CommandContextBuilder: the source, arguments and nodes gathered while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final S source;
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(S source, int start) {
        this.source = source;
        this.range = StringRange.at(start);
    }

    public S getSource() {
        return source;
    }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange nodeRange) {
        nodes.add(new ParsedCommandNode<>(node, nodeRange));
        this.range = new StringRange(Math.min(range.getStart(), nodeRange.getStart()), Math.max(range.getEnd(), nodeRange.getEnd()));
        return this;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return nodes;
    }

    public StringRange getRange() {
        return range;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, range.getStart());
        copy.command = command;
        copy.range = range;
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        return copy;
    }

    /**
     * Takes no input string and passes only the source and arguments on, unlike Brigadier's
     * build(input), whose context also gets the command, nodes and range.
     */
    public CommandContext<S> build() {
        return new CommandContext<>(source, new LinkedHashMap<>(arguments));
    }
}
