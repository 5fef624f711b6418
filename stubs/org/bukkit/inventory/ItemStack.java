// Stand-in for Bukkit's item: it hands out copies of its meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public record ItemStack(Map<Enchantment, Integer> enchants) {

    public ItemMeta getItemMeta() {
        return new ItemMeta(new HashMap<>(enchants));
    }

    public void setItemMeta(ItemMeta meta) {
        enchants.clear();
        enchants.putAll(meta.getEnchants());
    }
}
