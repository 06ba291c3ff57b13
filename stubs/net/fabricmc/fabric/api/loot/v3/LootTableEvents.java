// Stand-in for Fabric API's LootTableEvents.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    public static final Event<Replace> REPLACE = new Event<>();

    public interface Replace {
        LootTable replaceLootTable(ResourceKey<LootTable> key, LootTable original, LootTableSource source,
                HolderLookup.Provider registries);
    }
}
