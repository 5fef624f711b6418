// Stand-in for Bukkit's enchantments, those named here.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    /**
     * Only these three exist here; Bukkit has many more.
     */
    SHARPNESS, PROTECTION, UNBREAKING;

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (NamespacedKey.minecraft(enchantment.name().toLowerCase()).equals(key)) {
                return enchantment;
            }
        }
        return null;
    }
}
