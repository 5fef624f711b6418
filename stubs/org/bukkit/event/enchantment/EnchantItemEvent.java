// Stand-in for Bukkit's enchanting event.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's item, cancellation and other fields.
 */
public record EnchantItemEvent(Player getEnchanter, Map<Enchantment, Integer> getEnchantsToAdd) {
}
