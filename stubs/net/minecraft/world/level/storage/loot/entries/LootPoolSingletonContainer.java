// Stand-in for Minecraft's LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

public record LootPoolSingletonContainer(Object entry, List<Object> functions) {
    public static class Builder<T> {
        public final LootPoolSingletonContainer entry;

        Builder(Object entry) {
            this.entry = new LootPoolSingletonContainer(entry, new ArrayList<>());
        }

        /**
         * Keeps any object; Minecraft's apply takes a function builder.
         */
        public Builder<T> apply(Object function) {
            entry.functions.add(function);
            return this;
        }
    }
}
