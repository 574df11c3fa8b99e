// Stand-in for Brigadier (not served here): written for the example host; a parse or command error.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int cursor;

    public CommandSyntaxException(String message) {
        super(message);
        this.cursor = -1;
    }

    /** Message followed by the input up to the cursor, e.g. "Unknown command: foo<--[HERE]". */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + ": " + input.substring(0, cursor) + "<--[HERE]");
        this.cursor = cursor;
    }

    public static CommandSyntaxException at(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    /** Position of the error in the input, or -1 when unknown. */
    public int getCursor() {
        return cursor;
    }
}
