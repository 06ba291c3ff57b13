/*
 * Builds and caches the lists of ids that loot tables can be reassigned to, and draws random
 * entries from them. ITEM_POOL holds every registered item that ItemDenylist does not exclude,
 * CHEST_POOL holds the chest loot table ids found in loaded resources, and FULL_POOL joins both.
 * The lists stay filled until reset, so later buildPools calls do nothing.
 */
package com.quavolin.randomizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

public final class ShuffleGenerator {
    private ShuffleGenerator() {}

    static final List<String> ITEM_POOL = new ArrayList<>();
    static final List<String> CHEST_POOL = new ArrayList<>();
    static final List<String> FULL_POOL = new ArrayList<>();

    static boolean poolsBuilt = false;

    public static void buildPools(MinecraftServer server) {
        if (poolsBuilt) return;

        ITEM_POOL.clear();
        CHEST_POOL.clear();
        FULL_POOL.clear();

        // Every registered item that ItemDenylist doesn't exclude.
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            String idStr = id.toString();
            if (!ItemDenylist.contains(idStr)) {
                ITEM_POOL.add(idStr);
            }
        }
        // Chest loot tables, turned from resource paths into table ids.
        server.getResourceManager().listResources("loot_table",
                        loc -> loc.getPath().endsWith(".json"))
                .keySet().forEach(loc -> {
                    // For example, minecraft:loot_table/chests/simple_dungeon.json becomes
                    // minecraft:chests/simple_dungeon, the form a loot table key uses.
                    if (loc.getPath().contains("/chests/")) {
                        String tableId = loc.getNamespace() +
                                ":" + loc.getPath()
                                .replace("loot_table/", "")
                                .replace(".json", "");
                        CHEST_POOL.add(tableId);
                    }
                });

        FULL_POOL.addAll(ITEM_POOL);
        FULL_POOL.addAll(CHEST_POOL);
        poolsBuilt = true;

        RandomizerMod.LOGGER.info("[Randomizer] Pools ready: {} items, {} chest tables, {} total",
                ITEM_POOL.size(), CHEST_POOL.size(), FULL_POOL.size());
    }

    public static String pickRandom(boolean isChest) {
        // true draws only items; false draws from items and chest tables alike.
        List<String> pool = isChest ? ITEM_POOL : FULL_POOL;
        // Falls back to stone when the chosen list is empty, as it is before buildPools has run or
        // after reset.
        if (pool.isEmpty()) return "minecraft:stone";
        // The draw is unseeded, so assignments differ between runs even for the same world.
        return pool.get(ThreadLocalRandom.current().nextInt(pool.size()));
    }

    public static void reset() {
        poolsBuilt = false;
        ITEM_POOL.clear();
        CHEST_POOL.clear();
        FULL_POOL.clear();
    }
}
