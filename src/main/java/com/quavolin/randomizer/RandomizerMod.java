package com.quavolin.randomizer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomizerMod implements ModInitializer {
    public static final String MOD_ID = "randomizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static MinecraftServer server;

    @Override
    public void onInitialize() {
        // Capture the server reference and load config so
        // RandomizerLootHandler.init() and ShuffleGenerator have everything they need.
        ServerLifecycleEvents.SERVER_STARTING.register(s -> {
            // Stored before SERVER_STARTED so the loot handler can build pools during the
            // follow-up reload.
            server = s;
            RandomizerConfig.reload();
        });

        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            // Build shuffle pools, clear the saved mapping, then reload resources
            // so the loot tables are rebuilt with fresh assignments.
            ShuffleGenerator.buildPools(s);
            // The mapping is cleared on every start, so assignments do not persist across restarts
            // even though they are saved.
            ShuffleMappingState.getOrCreate(s).reset();
            // Loot tables loaded before the server existed were left unchanged; this reload
            // applies the shuffle.
            s.reloadResources(s.getPackRepository().getSelectedIds());
        });

        RandomizerLootHandler.register();

        // Admin command: /randomizer reroll — scramble drops without restarting.
        RerollCommand.register();
    }
}
