// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    record Reference<T>(Identifier id, T value) implements Holder<T> {}
}
