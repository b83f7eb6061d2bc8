// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    // One word per node; a literal wins over an argument. An error's cursor is the end of the word that failed.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        int pos = 0;
        while (pos < input.length()) {
            int end = input.indexOf(' ', pos);
            if (end < 0) end = input.length();
            String word = input.substring(pos, end);
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children.values()) {
                if (!child.requirement.test(source)) continue;
                if (child.type == null && child.name.equals(word)) {
                    next = child;
                    break;
                }
                // Only the first permitted argument child is ever tried; Brigadier tries each
                // candidate node and keeps the best parse.
                if (child.type != null && next == null) next = child;
            }
            if (next == null) throw new CommandSyntaxException(node == root ? UNKNOWN : "Incorrect argument for command", input, end);
            // A parse failure throws here at once instead of falling back to another candidate
            // node.
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
            pos = end + 1;
        }
        if (node.command == null) throw new CommandSyntaxException(UNKNOWN, input, input.length());
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
