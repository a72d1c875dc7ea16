// Stand-in for brigadier's CommandDispatcher: holds the registered command trees, runs a command
// line for a source and lists the completions of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * Brigadier's register builds and returns a command node; this stub keeps the builder itself
     * as the node and returns it.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Runs a command line, given without its slash. A line that does not parse throws. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        String rest = input;
        while (true) {
            ArgumentBuilder<S, ?> child = next(node, rest, source, arguments);
            if (child == null) {
                // Failures throw IllegalArgumentException here, where brigadier throws its checked
                // CommandSyntaxException.
                throw new IllegalArgumentException(node == root ? "Unknown command: " + input
                        : "Incorrect argument for command at: " + rest);
            }
            node = child;
            rest = isGreedy(child) ? "" : rest.substring(rest.split(" ", -1)[0].length());
            if (rest.isEmpty()) break;
            rest = rest.substring(1);
        }
        if (node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The completions of the argument being typed at the end of a partial line. */
    @SuppressWarnings("unchecked")
    public List<String> getCompletionSuggestions(String input, S source) {
        // Takes a raw line and returns a plain list, where brigadier takes parse results and
        // returns a future of Suggestions.
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        String rest = input;
        while (true) {
            ArgumentBuilder<S, ?> child = rest.contains(" ") ? next(node, rest, source, arguments) : null;
            if (child == null || isGreedy(child)) break;
            node = child;
            rest = rest.substring(rest.indexOf(' ') + 1);
        }
        List<String> result = new ArrayList<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                // Compared case-sensitively, while brigadier compares literals in lower case.
                if (literal.getLiteral().startsWith(rest)) result.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?> argument && argument.getSuggestionsProvider() != null) {
                result.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider())
                        .getSuggestions(context, new SuggestionsBuilder(rest)).join().getList());
            }
        }
        return result;
    }

    /** The child that reads the start of rest, a literal before an argument; its value is stored. */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String rest, S source, Map<String, Object> arguments) {
        String word = rest.split(" ", -1)[0];
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                    && child.canUse(source)) return child;
        }
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof RequiredArgumentBuilder<?> argument && !word.isEmpty() && child.canUse(source)) {
                arguments.put(argument.getName(), argument.getType().isGreedy() ? rest : word);
                return child;
            }
        }
        return null;
    }

    private static boolean isGreedy(ArgumentBuilder<?, ?> node) {
        return node instanceof RequiredArgumentBuilder<?> argument && argument.getType().isGreedy();
    }
}
