package com.mojang.brigadier.exceptions;

/**
 * Stand-in for Brigadier's CommandSyntaxException, the checked exception that Minecraft 1.21.1's SNBT parser throws.
 */
public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's constructor takes a CommandExceptionType and a Message, not text and a cause.
     */
    public CommandSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
