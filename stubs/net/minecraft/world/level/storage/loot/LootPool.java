// Stand-in for Minecraft's LootPool.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Rolls are only constant here; Minecraft's pools accept any number provider, plus conditions and
 * functions.
 */
public record LootPool(ConstantValue rolls, List<LootPoolSingletonContainer> entries) {
    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder {
        ConstantValue rolls;
        final List<LootPoolSingletonContainer> entries = new ArrayList<>();

        public Builder setRolls(ConstantValue rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolSingletonContainer.Builder<?> entry) {
            entries.add(entry.entry);
            return this;
        }
    }
}
