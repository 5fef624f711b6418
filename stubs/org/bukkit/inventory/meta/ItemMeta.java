// Stand-in for Bukkit's item meta.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public record ItemMeta(Map<Enchantment, Integer> getEnchants) {

    public void removeEnchant(Enchantment enchantment) {
        getEnchants.remove(enchantment);
    }

    /**
     * The restriction flag is ignored and nothing is returned.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        getEnchants.put(enchantment, level);
    }
}
