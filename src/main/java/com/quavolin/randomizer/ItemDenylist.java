package com.quavolin.randomizer;

import java.util.Set;

/** Items kept out of the shuffle pool: the built-in list plus the config's extra_denylist. */
public final class ItemDenylist {
    private ItemDenylist() {}

    /** Air and the operator-only items. */
    private static final Set<String> BUILT_IN = Set.of(
            "minecraft:air", "minecraft:barrier",
            "minecraft:command_block", "minecraft:chain_command_block", "minecraft:repeating_command_block",
            "minecraft:command_block_minecart", "minecraft:structure_block", "minecraft:structure_void",
            "minecraft:jigsaw", "minecraft:light", "minecraft:debug_stick", "minecraft:knowledge_book"
    );

    /**
     * An id is denied if either the built-in set or the config's extra list holds it; the config
     * is asked on every call.
     */
    public static boolean contains(String itemId) {
        return BUILT_IN.contains(itemId) || RandomizerConfig.isExtraDenied(itemId);
    }
}
