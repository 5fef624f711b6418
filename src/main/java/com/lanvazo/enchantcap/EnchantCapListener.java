/*
 * Enforces the configured caps in two places: enchanting-table results, by lowering levels in the
 * event's map before they are applied, and anvil output, by rewriting the result item's
 * enchantments. Each handler first checks the global switch and its own switch, then skips players
 * who hold the bypass permission.
 */
package com.lanvazo.enchantcap;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantCapListener implements Listener {

    private final EnchantCap plugin;

    public EnchantCapListener(EnchantCap plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEnchantItem(EnchantItemEvent event) {
        // The switches are read on every event, so a reload changes behavior without registering
        // the listener again.
        if (!plugin.isCapsEnabled() || !plugin.isApplyToTable()) {
            return;
        }

        if (bypasses(event.getEnchanter())) {
            return;
        }

        Map<Enchantment, Integer> toAdd = event.getEnchantsToAdd();
        for (Map.Entry<Enchantment, Integer> entry : toAdd.entrySet()) {
            Integer cap = plugin.getCaps().get(entry.getKey());
            // Enchantments with no cap pass unchanged; with a cap of 3, an offered level 5 becomes
            // 3, while levels 3 or lower are left alone.
            if (cap != null && entry.getValue() > cap) {
                entry.setValue(cap);
            }
        }
    }

    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        if (!plugin.isCapsEnabled() || !plugin.isApplyToAnvil()) {
            return;
        }

        // One viewer with the bypass permission exempts the whole anvil result, even if other
        // viewers lack it.
        if (event.getViewers().stream().anyMatch(v -> v instanceof Player p && bypasses(p))) {
            return;
        }

        ItemStack result = event.getResult();
        if (result == null) {
            return;
        }

        ItemMeta meta = result.getItemMeta();
        if (meta == null) {
            return;
        }

        boolean changed = false;
        // Iterate over a copy because the meta's enchantments are changed inside the loop.
        for (Map.Entry<Enchantment, Integer> entry : Map.copyOf(meta.getEnchants()).entrySet()) {
            Integer cap = plugin.getCaps().get(entry.getKey());
            if (cap != null && entry.getValue() > cap) {
                meta.removeEnchant(entry.getKey());
                // Added back with level restriction ignored, so the capped level is accepted even
                // if it is above the enchantment's normal maximum.
                meta.addEnchant(entry.getKey(), cap, true);
                changed = true;
            }
        }

        if (changed) {
            // getItemMeta returns a copy, so the meta must be written back, and the result set
            // again so the anvil shows the capped item.
            result.setItemMeta(meta);
            event.setResult(result);
        }
    }

    private boolean bypasses(Player player) {
        return player.hasPermission("enchantcap.bypass");
    }
}
