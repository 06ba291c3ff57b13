/*
 * Registers an operator command that drops every stored loot assignment and rebuilds the loot
 * tables with new ones. Running it clears the saved mapping, resets the loot handler and its
 * pools, announces the reshuffle, then starts a resource reload. That reload runs the loot-table
 * REPLACE callback again, which draws fresh ids because the mapping is now empty.
 */
package com.quavolin.randomizer;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;

/**
 * /randomizer reroll
 *
 * Clears the saved drop mapping and reloads resources so every in-scope
 * loot table gets a new random assignment.
 * Level-based permission sets need at least gamemaster level.
 */
public final class RerollCommand {
    private RerollCommand() {}

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> {
            dispatcher.register(
                    Commands.literal("randomizer")
                            .requires(source -> {
                                PermissionSet perms = source.permissions();
                                if (perms instanceof LevelBasedPermissionSet lbps) {
                                    return lbps.level().ordinal() >= PermissionLevel.GAMEMASTERS.ordinal();
                                }
                                return true;
                            })
                            .then(Commands.literal("reroll")
                                    .executes(RerollCommand::executeReroll))
            );
        });
    }

    private static int executeReroll(CommandContext<CommandSourceStack> context) {
        MinecraftServer server = context.getSource().getServer();

        // Both resets must happen before the reload, because with the old mapping kept each table
        // would get back its previous id.
        ShuffleMappingState.getOrCreate(server).reset();
        RandomizerLootHandler.reset();

        server.getPlayerList().broadcastSystemMessage(
                Component.literal("§6[Randomizer] §eReshuffling all drops..."), false);

        // reloadResources completes asynchronously, so the done message is sent only after it
        // finishes; a failure is logged and no done message follows.
        server.reloadResources(server.getPackRepository().getSelectedIds())
                .thenRun(() -> server.getPlayerList().broadcastSystemMessage(
                        Component.literal("§6[Randomizer] §aDone! All drops reshuffled."), false))
                .exceptionally(e -> {
                    RandomizerMod.LOGGER.error("[Randomizer] Reload failed after reroll", e);
                    return null;
                });

        // Success is reported as soon as the reload starts, not when it ends.
        return 1;
    }
}
