// Stand-in for Brigadier's ParseResults: the parsed context, the reader over the whole input, and the errors met.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final ImmutableStringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, ImmutableStringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    /** The reader over the whole input; its cursor stands where parsing stopped. */
    public ImmutableStringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
