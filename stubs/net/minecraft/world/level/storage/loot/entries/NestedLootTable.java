// Stand-in for Minecraft's NestedLootTable.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Unlike Minecraft's class, this extends no loot entry type.
 */
public final class NestedLootTable {
    public static LootPoolSingletonContainer.Builder<?> lootTableReference(ResourceKey<LootTable> table) {
        return new LootPoolSingletonContainer.Builder<>(table);
    }
}
