// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public void register(Identifier id, T value) {
        entries.put(id, new Holder.Reference<>(id, value));
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        // Throws NoSuchElementException here; Minecraft's registry throws IllegalStateException
        // for a missing key.
        return get(key.identifier()).orElseThrow();
    }
}
