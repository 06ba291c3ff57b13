/*
 * Keeps, for each world, a map from loot table id to the id it was reassigned to, stored as saved
 * data in the overworld. getOrAssign fills entries as tables load and marks the data dirty so new
 * entries are written on save; reset empties the map before a reshuffle.
 */
package com.quavolin.randomizer;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class ShuffleMappingState extends SavedData {
    private final Map<String, String> mapping = new HashMap<>();

    /**
     * Saved as a plain string-to-string map, and decoding copies the stored entries into a fresh
     * state.
     */
    public static final Codec<ShuffleMappingState> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.STRING)
                    .xmap(
                            map -> {
                                ShuffleMappingState state = new ShuffleMappingState();
                                state.mapping.putAll(map);
                                return state;
                            },
                            state -> Map.copyOf(state.mapping)
                    );

    public static final SavedDataType<ShuffleMappingState> TYPE =
            new SavedDataType<>(
                    Identifier.fromNamespaceAndPath("randomizer", "mapping"),
                    ShuffleMappingState::new,
                    CODEC,
                    DataFixTypes.SAVED_DATA_COMMAND_STORAGE
            );

    public static ShuffleMappingState getOrCreate(MinecraftServer server) {
        return server.overworld()
                .getDataStorage()
                .computeIfAbsent(TYPE);
    }

    public String getOrAssign(String tableId, boolean isChest) {
        if (!mapping.containsKey(tableId)) {
            mapping.put(tableId, ShuffleGenerator.pickRandom(isChest));
            // setDirty is what gets the new entry written; repeat calls for the same table return
            // the stored id without drawing again.
            setDirty();
        }
        return mapping.get(tableId);
    }

    public void reset() {
        mapping.clear();
        setDirty();
    }
}
