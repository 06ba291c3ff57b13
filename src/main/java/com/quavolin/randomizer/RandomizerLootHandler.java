/*
 * Rewrites in-scope loot tables as they load, replacing each with a single one-roll pool chosen
 * through the saved mapping. The REPLACE callback checks the scope, builds the shuffle pools once
 * a server reference exists, asks ShuffleMappingState for the table's assigned id, and turns that
 * id into either a nested chest-table reference or a single item entry. The static initialized
 * flag is shared with reset, which RerollCommand calls so the next load rebuilds the pools before
 * drawing new assignments.
 */
package com.quavolin.randomizer;

import java.util.Optional;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class RandomizerLootHandler {
    private RandomizerLootHandler() {}

    /**
     * Set only by init after the pools are built, and cleared by reset so the next table load
     * rebuilds them.
     */
    private static boolean initialized = false;

    public static void register() {
        LootTableEvents.REPLACE.register((key, original, source, registries) -> {
            // Returning null from REPLACE leaves the original table unchanged, and the same
            // happens while init cannot run.
            if (!isInScope(key)) return null;
            if (!initialized) {
                init();
                if (!initialized) return null;
            }

            String tableId = key.identifier().toString();
            String path = key.identifier().getPath();
            ShuffleMappingState state = ShuffleMappingState.getOrCreate(RandomizerMod.server);
            // The first call for a table draws an id and stores it; later loads of the same table,
            // such as another resource reload, get the same id until the mapping is reset. Passing
            // false draws from FULL_POOL, so the result may be a chest table id rather than an
            // item.
            String assigned = state.getOrAssign(tableId, false);

            LootPool.Builder pool;
            // A chest id such as minecraft:chests/simple_dungeon becomes a reference to that whole
            // table, so the drop is whatever that chest would roll.
            if (ShuffleGenerator.CHEST_POOL.contains(assigned)) {
                ResourceKey<LootTable> chestKey = ResourceKey.create(
                        Registries.LOOT_TABLE,
                        Identifier.parse(assigned)
                );
                pool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(NestedLootTable.lootTableReference(chestKey));
            } else {
                Optional<Holder.Reference<Item>> holderOpt = BuiltInRegistries.ITEM.get(
                        Identifier.parse(assigned)
                );
                // An id that is not in the item registry yields no replacement, which keeps the
                // original table.
                if (holderOpt.isEmpty()) return null;

                LootPoolSingletonContainer.Builder<?> itemEntry =
                        LootItem.lootTableItem(holderOpt.get().value());

                // Block tables scale the count with the Fortune level, and entity tables add 0 to
                // 1 extra per Looting level; archaeology and gameplay tables get the item with no
                // count bonus.
                if (path.startsWith("blocks/")) {
                    Holder.Reference<Enchantment> fortune = registries
                            .lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(Enchantments.FORTUNE);
                    itemEntry.apply(ApplyBonusCount.addUniformBonusCount(fortune));
                } else if (path.startsWith("entities/")) {
                    itemEntry.apply(EnchantedCountIncreaseFunction.lootingMultiplier(
                            registries,
                            UniformGenerator.between(0.0f, 1.0f)
                    ));
                }

                pool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(itemEntry);
            }

            // Replace the original table entirely with the single shuffled pool.
            return LootTable.lootTable().withPool(pool).build();
        });
    }

    private static void init() {
        // Without a server the chest tables cannot be listed, so initialized stays false and the
        // callback skips replacement.
        if (RandomizerMod.server == null) return;
        ShuffleGenerator.buildPools(RandomizerMod.server);
        initialized = true;
    }

    public static void reset() {
        initialized = false;
        ShuffleGenerator.reset();
    }

    /**
     * Only these four path prefixes are rewritten, so chest tables keep their own contents and a
     * nested reference still rolls the real chest loot.
     */
    private static boolean isInScope(ResourceKey<LootTable> key) {
        String path = key.identifier().getPath();
        return path.startsWith("blocks/")
                || path.startsWith("entities/")
                || path.startsWith("archaeology/")
                || path.startsWith("gameplay/");
    }
}
