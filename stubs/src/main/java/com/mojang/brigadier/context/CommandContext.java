// Stand-in for Brigadier's CommandContext: what a running command sees (source and parsed arguments).
package com.mojang.brigadier.context;

import java.util.Map;

/**
 * Holds only the source and the arguments, while Brigadier's context also carries the input,
 * command, nodes, range, child context and redirect modifier.
 */
public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    /** The parsed value of the named argument; IllegalArgumentException if it is missing or of another type. */
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        Class<?> boxed = box(clazz);
        if (!boxed.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
                    + ", not " + clazz);
        }
        @SuppressWarnings("unchecked")
        V value = (V) result;
        return value;
    }

    private static Class<?> box(Class<?> clazz) {
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        if (clazz == int.class) return Integer.class;
        if (clazz == long.class) return Long.class;
        if (clazz == double.class) return Double.class;
        if (clazz == float.class) return Float.class;
        if (clazz == boolean.class) return Boolean.class;
        if (clazz == short.class) return Short.class;
        if (clazz == byte.class) return Byte.class;
        return Character.class;
    }
}
