// Stand-in for Brigadier's StringArgumentType: word and string (quotable) arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    /**
     * Brigadier also has GREEDY_PHRASE, made by greedyString(), which this stub lacks.
     */
    public enum StringType { SINGLE_WORD, QUOTABLE_PHRASE }

    private final StringType type;

    private StringArgumentType(StringType type) {
        this.type = type;
    }

    /** One unquoted word: letters, digits and _ - . + */
    public static StringArgumentType word() {
        return new StringArgumentType(StringType.SINGLE_WORD);
    }

    /** One word, or a phrase in quotes. */
    public static StringArgumentType string() {
        return new StringArgumentType(StringType.QUOTABLE_PHRASE);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return type == StringType.SINGLE_WORD ? reader.readUnquotedString() : reader.readString();
    }

    @Override
    public String toString() {
        return "string()";
    }
}
