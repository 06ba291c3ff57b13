// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools only; Minecraft tables also carry functions.
 */
public record LootTable(List<LootPool> pools) {
    public static Builder lootTable() {
        return new Builder(new ArrayList<>());
    }

    public record Builder(List<LootPool> pools) {
        public Builder withPool(LootPool.Builder pool) {
            pools.add(new LootPool(pool.rolls, pool.entries));
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
