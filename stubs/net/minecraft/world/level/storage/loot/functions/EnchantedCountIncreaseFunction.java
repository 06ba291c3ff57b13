// Stand-in for Minecraft's EnchantedCountIncreaseFunction.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public record EnchantedCountIncreaseFunction(Holder<Enchantment> enchantment, UniformGenerator count) {
    /**
     * Minecraft returns a builder and accepts any number provider, not only a uniform range.
     */
    public static EnchantedCountIncreaseFunction lootingMultiplier(HolderLookup.Provider registries, UniformGenerator count) {
        return new EnchantedCountIncreaseFunction(
                registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), count);
    }
}
