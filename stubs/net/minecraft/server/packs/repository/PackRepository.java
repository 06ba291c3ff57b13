// Stand-in for Minecraft's PackRepository.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.List;

public class PackRepository {
    /**
     * Always vanilla here.
     */
    public Collection<String> getSelectedIds() {
        return List.of("vanilla");
    }
}
