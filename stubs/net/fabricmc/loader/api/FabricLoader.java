// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public record FabricLoader(Path gameDir) {
    public static FabricLoader instance;

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        gameDir.resolve("config").toFile().mkdirs();
        return gameDir.resolve("config");
    }
}
