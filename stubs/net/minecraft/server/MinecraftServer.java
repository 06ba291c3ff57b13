// Stand-in for Minecraft's MinecraftServer; main() stands in for a Fabric dedicated server.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer implements HolderLookup.Provider {
    private final ResourceManager resourceManager;
    private final ServerLevel overworld;
    private final Registry<Enchantment> enchantments = new Registry<>();
    private final Map<Identifier, LootTable> lootTables = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path gameDir, Path dataDir) throws Exception {
        FabricLoader.instance = new FabricLoader(gameDir);
        // Only the first main entrypoint is run here; Fabric Loader runs every one listed.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();

        resourceManager = new ResourceManager(dataDir);
        overworld = new ServerLevel(new DimensionDataStorage(gameDir.resolve("world/data")));
        for (String line : Files.readAllLines(dataDir.resolve("items.txt"))) {
            Identifier id = Identifier.parse(line.trim());
            if (!line.isBlank()) BuiltInRegistries.ITEM.register(id, new Item(id));
        }
        enchantments.register(Enchantments.FORTUNE.identifier(), new Enchantment());
        enchantments.register(Enchantments.LOOTING.identifier(), new Enchantment());
        loadLootTables();
        CommandRegistrationCallback.EVENT.listeners().forEach(c -> c.register(dispatcher, this, Commands.CommandSelection.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(l -> l.accept(this));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.accept(this));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"),
                Path.of(args.length > 1 ? args[1] : "stubs/sample"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do line = console.readLine(); while (server.console(line == null ? "stop" : line));
    }

    /** Runs a console line as the owner; false once stopped. */
    public boolean console(String line) throws IOException {
        if (line.equals("stop")) {
            // Stop only flushes dirty saved data here; Minecraft also saves the world and shuts
            // down.
            overworld.getDataStorage().saveAndJoin();
            return false;
        }
        if (line.startsWith("loot ")) {
            System.out.println(getLootTable(line.substring(5)));
        } else {
            try {
                dispatcher.execute(line, new CommandSourceStack(new LevelBasedPermissionSet(PermissionLevel.OWNERS), this));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        return true;
    }

    public LootTable getLootTable(String id) {
        return lootTables.get(Identifier.parse(id));
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
        // Only the enchantment registry is known here; any other key throws
        // IllegalArgumentException.
        if (!registry.equals(Registries.ENCHANTMENT)) throw new IllegalArgumentException("No registry " + registry);
        return (Registry<T>) (Registry<?>) enchantments;
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        // Ignores selectedIds and reloads loot tables on the calling thread, so the future is
        // already done; Minecraft reloads the chosen packs asynchronously.
        return CompletableFuture.runAsync(this::loadLootTables, Runnable::run);
    }

    /** File contents are not used: each table loads empty unless a listener replaces it. */
    private void loadLootTables() {
        lootTables.clear();
        resourceManager.listResources("loot_table", id -> id.getPath().endsWith(".json")).keySet().forEach(file -> {
            String path = file.getPath();
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(
                    file.getNamespace(), path.substring("loot_table/".length(), path.length() - ".json".length())));
            LootTable original = LootTable.lootTable().build();
            lootTables.put(key.identifier(), LootTableEvents.REPLACE.listeners().stream()
                    .map(listener -> listener.replaceLootTable(key, original, LootTableSource.VANILLA, this))
                    .filter(Objects::nonNull).findFirst().orElse(original));
        });
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public PackRepository getPackRepository() {
        // A fresh repository with a fixed selection on each call, not the server's live pack list.
        return new PackRepository();
    }

    public PlayerList getPlayerList() {
        // A new list on each call; broadcasts reach no players, only standard output.
        return new PlayerList();
    }
}
