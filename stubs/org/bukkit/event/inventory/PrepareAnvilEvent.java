// Stand-in for Bukkit's anvil event.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent {

    private final List<?> viewers;
    private ItemStack result;

    public PrepareAnvilEvent(List<?> viewers, ItemStack result) {
        this.viewers = viewers;
        this.result = result;
    }

    /**
     * Viewers are any objects given, not Bukkit's human entities.
     */
    public List<?> getViewers() {
        return viewers;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
