/*
 * Drives one stub dedicated server through the randomizer mod's life, judging each loot table by
 * the text of its single entry. One shared temp folder holds the data folder the stub reads tables
 * and items from, and the game folder for config and saved mapping. start() seeds both before the
 * server constructor runs the mod. Config, mapping and server all carry over between the ordered
 * tests, so running one alone or in another order changes the state it starts from.
 */
package com.quavolin.randomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** One server run, as the mod's static state allows: each test goes on from the one before. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RandomizerServerTest {
    /**
     * Tables the mod is expected to rewrite; equipment/trial, written in start(), is the
     * out-of-scope control.
     */
    static final String[] IN_SCOPE = {"blocks/stone", "entities/zombie", "archaeology/pot", "gameplay/fishing"};
    @TempDir
    static Path dir;
    static MinecraftServer server;

    static void write(String file, String text) throws Exception {
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), text);
    }

    /**
     * Fails unless the table has exactly one pool holding one entry, then returns that entry's
     * toString for the tests to match as text.
     */
    static String drop(String table) {
        LootTable loot = server.getLootTable(table);
        assertEquals(1, loot.pools().size());
        assertEquals(1, loot.pools().get(0).entries().size());
        return loot.pools().get(0).entries().get(0).toString();
    }

    static void assertAllDrop(String entry) {
        for (String table : IN_SCOPE) assertTrue(drop(table).contains(entry), table);
    }

    static void deny(String denylist) throws Exception {
        write("game/config/randomizer.json", "{\"extra_denylist\": [" + denylist + "]}");
        RandomizerConfig.reload();
    }

    @BeforeAll
    static void start() throws Exception {
        // Air and barrier are on the built-in denylist, so the draw pool starts as diamond and
        // emerald only.
        write("data/items.txt", "minecraft:air\nminecraft:barrier\nminecraft:diamond\nminecraft:emerald\n");
        for (String path : IN_SCOPE) write("data/minecraft/loot_table/" + path + ".json", "{}");
        write("data/minecraft/loot_table/equipment/trial.json", "{}");
        // Barrier is denied: only a saved mapping left uncleared could make stone drop it.
        write("game/world/data/randomizer/mapping.json", "{\"minecraft:blocks/stone\": \"minecraft:barrier\"}");
        server = new MinecraftServer(dir.resolve("game"), dir.resolve("data"));
    }

    @Test
    @Order(1)
    void startReplacesInScopeTablesWithFreshDrawsAndWritesConfig() throws Exception {
        assertAllDrop("Item[id=minecraft:");
        assertFalse(drop("blocks/stone").contains("barrier"));
        // An out-of-scope table keeps the empty table the stub loads.
        assertTrue(server.getLootTable("equipment/trial").pools().isEmpty());
        assertEquals("{\"extra_denylist\":[]}", Files.readString(dir.resolve("game/config/randomizer.json")).replaceAll("\\s", ""));
    }

    @Test
    @Order(2)
    void blockAndEntityDropsKeepTheirEnchantmentBonus() {
        assertTrue(drop("blocks/stone").contains("fortune, value=Enchantment[]], formula=uniform_bonus_count"));
        assertTrue(drop("entities/zombie").contains("looting, value=Enchantment[]], count=UniformGenerator[min=0.0, max=1.0]"));
        assertTrue(drop("gameplay/fishing").endsWith("functions=[]]"));
    }

    @Test
    @Order(3)
    void emptyOrMalformedConfigGivesDefaults() throws Exception {
        // Emerald is denied at the start of each round, so a false result shows the broken file
        // cleared it rather than it never being set.
        for (String broken : List.of("", "{\"extra_denylist\": [")) {
            deny("\"minecraft:emerald\"");
            write("game/config/randomizer.json", broken);
            RandomizerConfig.reload();
            assertFalse(RandomizerConfig.isExtraDenied("minecraft:emerald"), broken);
        }
    }

    @Test
    @Order(4)
    void rerollBroadcastsAndDrawsFromPoolsRebuiltWithoutDeniedItems() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        deny("\"minecraft:emerald\"");
        server.console("randomizer reroll");
        System.setOut(console);
        assertTrue(out.toString().contains("Reshuffling all drops...\n§6[Randomizer] §aDone!"), out::toString);
        // With emerald denied, diamond is the only item left, so every in-scope table must now
        // drop it.
        assertAllDrop("Item[id=minecraft:diamond]");
    }

    @Test
    @Order(5)
    void mappingHoldsAcrossReloadAndIsSavedOnStop() throws Exception {
        // Puts a denied item into the generator's pool, so a redraw on reload could pick it;
        // all-diamond afterwards shows the mapping was kept.
        ShuffleGenerator.FULL_POOL.set(0, "minecraft:barrier");
        server.reloadResources(List.of()).join();
        assertAllDrop("Item[id=minecraft:diamond]");
        // The stub handles stop by saving dirty saved data, which writes the mapping file checked
        // below.
        server.console("stop");
        String saved = Files.readString(dir.resolve("game/world/data/randomizer/mapping.json"));
        for (String table : IN_SCOPE) assertTrue(saved.contains("\"minecraft:" + table + "\":\"minecraft:diamond\""), saved);
    }

    @Test
    @Order(6)
    void withEveryItemDeniedTablesNestTheChestTableLeftAsLoaded() throws Exception {
        // Written after the last reload, so the table exists only if reroll reloads resources.
        write("data/minecraft/loot_table/chests/old.json", "{}");
        deny("\"minecraft:diamond\", \"minecraft:emerald\"");
        server.console("randomizer reroll");
        // No item is left to draw, so each in-scope table refers to chests/old instead of dropping
        // an item.
        assertAllDrop("identifier=minecraft:chests/old]");
        assertTrue(server.getLootTable("chests/old").pools().isEmpty());
    }

    /**
     * Goes straight to the dispatcher, so refusals throw here instead of being printed as
     * console() does.
     */
    static int run(String command, PermissionLevel level) {
        return server.getDispatcher().execute(command, new CommandSourceStack(new LevelBasedPermissionSet(level), server));
    }

    @Test
    @Order(7)
    void rerollNeedsGamemastersAndTheSubcommand() {
        // Moderators fail the requirement, so no child matches the word and the stub dispatcher
        // throws.
        assertThrows(IllegalArgumentException.class, () -> run("randomizer reroll", PermissionLevel.MODERATORS));
        assertEquals(1, run("randomizer reroll", PermissionLevel.GAMEMASTERS));
        // Bare randomizer has no command of its own, so even the owner is refused as incomplete.
        assertThrows(IllegalArgumentException.class, () -> run("randomizer", PermissionLevel.OWNERS));
    }
}
