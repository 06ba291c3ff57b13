// Stand-in for Minecraft's LevelBasedPermissionSet.
package net.minecraft.server.permissions;

public record LevelBasedPermissionSet(PermissionLevel level) implements PermissionSet {}
