// Stand-in for Brigadier's built-in error kinds (reader, argument and dispatcher errors), with the host's message texts.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * The error kinds are static fields here, while Brigadier keeps them as private fields reached
 * through methods such as integerTooLow() on CommandSyntaxException.BUILT_IN_EXCEPTIONS.
 */
public final class BuiltInExceptions {
    private BuiltInExceptions() {
    }

    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = new Dynamic2CommandExceptionType(
            (found, min) -> new LiteralMessage("Integer must not be less than " + min + ", found " + found));
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = new Dynamic2CommandExceptionType(
            (found, max) -> new LiteralMessage("Integer must not be more than " + max + ", found " + found));
    public static final SimpleCommandExceptionType READER_EXPECTED_START_OF_QUOTE =
            new SimpleCommandExceptionType(new LiteralMessage("Expected quote to start a string"));
    public static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE =
            new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string"));
    public static final DynamicCommandExceptionType READER_INVALID_ESCAPE = new DynamicCommandExceptionType(
            c -> new LiteralMessage("Invalid escape sequence '" + c + "' in quoted string"));
    public static final DynamicCommandExceptionType READER_INVALID_INT = new DynamicCommandExceptionType(
            value -> new LiteralMessage("Invalid integer '" + value + "'"));
    public static final SimpleCommandExceptionType READER_EXPECTED_INT =
            new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
    public static final DynamicCommandExceptionType LITERAL_INCORRECT = new DynamicCommandExceptionType(
            expected -> new LiteralMessage("Expected literal " + expected));
    /** The host shows unknown and incomplete commands with one text. */
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
}
