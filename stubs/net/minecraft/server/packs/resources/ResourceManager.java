// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

public record ResourceManager(Path dataDir) {
    /**
     * Treats one directory as the only pack, its top folders as namespaces; Minecraft merges every
     * enabled pack.
     */
    public Map<Identifier, Path> listResources(String directory, Predicate<Identifier> filter) {
        try (Stream<Path> files = Files.walk(dataDir)) {
            return files.filter(Files::isRegularFile).map(file -> dataDir.relativize(file).toString().split("/", 2))
                    .filter(parts -> parts.length == 2 && parts[1].startsWith(directory + "/"))
                    .map(parts -> Identifier.fromNamespaceAndPath(parts[0], parts[1])).filter(filter)
                    .collect(Collectors.toMap(id -> id, id -> dataDir.resolve(id.getNamespace()).resolve(id.getPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
