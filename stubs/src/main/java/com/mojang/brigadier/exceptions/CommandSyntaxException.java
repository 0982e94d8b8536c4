// Stand-in for Brigadier's CommandSyntaxException: a checked error for unknown commands and bad arguments.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /** How many characters of input before the cursor the context line shows. */
    public static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed by the input up to the error position when known. */
    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    /** The (at most 10) characters of input before the error position, then "<--[HERE]"; null without input. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        StringBuilder out = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            out.append("...");
        }
        out.append(input, Math.max(0, end - CONTEXT_AMOUNT), end);
        out.append("<--[HERE]");
        return out.toString();
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
