// Stand-in for Brigadier (not served here): written for the example host; registers command trees and
// parses and runs input lines (without the leading '/').
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandDispatcher() {
    }

    /** Builds the literal's tree now and adds it under the root (replacing a same-named command). */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parseChildren(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Parses the input from the reader's cursor against the node's visible children (literals first,
     * then arguments in order), backtracking over alternatives; returns the command of the node where
     * the input ends, or throws the error that got furthest into the input. A literal whose
     * requirement fails gives "Unknown command".
     */
    private Command<S> parseChildren(CommandNode<S> node, StringReader reader, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child.isLiteral() != (pass == 0) || !child.isLiteral() && !child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                Map<String, Object> branch = new HashMap<>(arguments);
                try {
                    if (child.isLiteral()) {
                        String input = reader.getString();
                        int end = input.indexOf(' ', start);
                        String word = input.substring(start, end < 0 ? input.length() : end);
                        if (!word.equals(child.getName())) {
                            continue;
                        }
                        if (!child.canUse(source)) {
                            throw CommandSyntaxException.at("Unknown command", reader);
                        }
                        reader.setCursor(start + word.length());
                    } else {
                        branch.put(child.getName(), child.getType().parse(reader));
                    }
                    Command<S> command;
                    if (!reader.canRead()) {
                        if (child.getCommand() == null) {
                            throw CommandSyntaxException.at("Unknown or incomplete command", reader);
                        }
                        command = child.getCommand();
                    } else if (reader.peek() != ' ') {
                        throw CommandSyntaxException.at("Incorrect argument for command", reader);
                    } else {
                        reader.skip();
                        command = parseChildren(child, reader, source, branch);
                    }
                    arguments.putAll(branch);
                    return command;
                } catch (CommandSyntaxException e) {
                    if (best == null || e.getCursor() > best.getCursor()) {
                        best = e;
                    }
                }
            }
        }
        if (best != null) {
            throw best;
        }
        reader.setCursor(start);
        String message = node == root ? "Unknown command" : "Incorrect argument for command";
        throw CommandSyntaxException.at(message, reader);
    }
}
