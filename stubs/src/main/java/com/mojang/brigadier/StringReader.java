// Stand-in for Brigadier's StringReader: a cursor over the command input with the token readers the arguments use.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's StringReader, this stub has no readLong, readDouble, readFloat, readBoolean,
 * expect or skipWhitespace.
 */
public class StringReader implements ImmutableStringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public int getRemainingLength() {
        return string.length() - cursor;
    }

    @Override
    public String getRead() {
        return string.substring(0, cursor);
    }

    @Override
    public String getRemaining() {
        return string.substring(cursor);
    }

    @Override
    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    @Override
    public boolean canRead() {
        return canRead(1);
    }

    @Override
    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public static boolean isQuotedStringStart(char c) {
        return c == '"' || c == '\'';
    }

    /** Reads a run of letters, digits and _ - . + (possibly empty). */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads a string in double or single quotes; a backslash escapes the quote or itself. */
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) {
            return "";
        }
        char quote = peek();
        if (!isQuotedStringStart(quote)) {
            throw BuiltInExceptions.READER_EXPECTED_START_OF_QUOTE.createWithContext(this);
        }
        skip();
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                if (c != quote && c != '\\') {
                    cursor--;
                    throw BuiltInExceptions.READER_INVALID_ESCAPE.createWithContext(this, String.valueOf(c));
                }
                out.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return out.toString();
            } else {
                out.append(c);
            }
        }
        throw BuiltInExceptions.READER_EXPECTED_END_OF_QUOTE.createWithContext(this);
    }

    /** A quoted string if the next character is a quote, else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (canRead() && isQuotedStringStart(peek())) {
            return readQuotedString();
        }
        return readUnquotedString();
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier also takes '.' into the number, so "1.5" fails there as an invalid int; here
        // reading stops at '.', returns 1 and leaves the cursor on the dot.
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw BuiltInExceptions.READER_EXPECTED_INT.createWithContext(this);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw BuiltInExceptions.READER_INVALID_INT.createWithContext(this, number);
        }
    }
}
