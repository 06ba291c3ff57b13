// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Refuses an unknown, not permitted or incomplete command. */
    public int execute(String input, S source) {
        // Refusal is an IllegalArgumentException here; Brigadier throws CommandSyntaxException
        // instead.
        IllegalArgumentException refused = new IllegalArgumentException("Unknown or incomplete command: " + input);
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) node = node.argument(word, source).orElseThrow(() -> refused);
        if (node.getCommand() == null) throw refused;
        return node.getCommand().run(new CommandContext<>(source));
    }
}
