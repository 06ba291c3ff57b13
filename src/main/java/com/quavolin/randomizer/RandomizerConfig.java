package com.quavolin.randomizer;

import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Config loaded from randomizer.json in the config directory.
 */
public final class RandomizerConfig {

    /**
     * Extra item IDs to exclude from the shuffle pool, in addition to the built-in denylist.
     * Add any item (mod or vanilla) you don't want appearing as a loot drop.
     */
    public List<String> extra_denylist = new ArrayList<>();

    // -----------------------------------------------------------------------

    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("randomizer.json");

    private static RandomizerConfig instance;

    /** Set form of extra_denylist, rebuilt on each reload. */
    private static Set<String> extraDenylistSet;

    private RandomizerConfig() {}

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    public static RandomizerConfig get() {
        // The first call to get() creates the file with defaults if it is missing; a later
        // reload() replaces the instance.
        if (instance == null) reload();
        return instance;
    }

    /**
     * Load (or create) the config file and rebuild the extra-denylist set.
     */
    public static void reload() {
        if (Files.exists(PATH)) {
            try (Reader r = new FileReader(PATH.toFile())) {
                instance = new GsonBuilder().create().fromJson(r, RandomizerConfig.class);
                // Gson returns null for an empty file, so fall back to defaults instead of leaving
                // instance null.
                if (instance == null) instance = new RandomizerConfig();
            } catch (Exception e) {
                RandomizerMod.LOGGER.warn("[Randomizer] Config load failed, using defaults", e);
                instance = new RandomizerConfig();
            }
        } else {
            instance = new RandomizerConfig();
            save();
        }
        // Rebuilt after every load path, including failures, so the set always matches the current
        // instance.
        extraDenylistSet = new HashSet<>(instance.extra_denylist);
        RandomizerMod.LOGGER.info("[Randomizer] Config loaded ({} extra denylist entries)",
                extraDenylistSet.size());
    }

    /** True if {@code itemId} should be excluded from the shuffle pool via the config. */
    public static boolean isExtraDenied(String itemId) {
        // Lazy load so callers that run before SERVER_STARTING still see a populated set.
        if (extraDenylistSet == null) reload();
        return extraDenylistSet.contains(itemId);
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private static void save() {
        // Only called when no file exists, so user edits are never overwritten.
        try (Writer w = new FileWriter(PATH.toFile())) {
            new GsonBuilder().setPrettyPrinting().create().toJson(instance, w);
        } catch (Exception e) {
            RandomizerMod.LOGGER.warn("[Randomizer] Config save failed", e);
        }
    }
}
