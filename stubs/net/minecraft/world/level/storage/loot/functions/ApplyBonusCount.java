// Stand-in for Minecraft's ApplyBonusCount.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record ApplyBonusCount(Holder<Enchantment> enchantment, String formula) {
    /**
     * Returns the record itself, where Minecraft returns a function builder.
     */
    public static ApplyBonusCount addUniformBonusCount(Holder<Enchantment> enchantment) {
        return new ApplyBonusCount(enchantment, "uniform_bonus_count");
    }
}
