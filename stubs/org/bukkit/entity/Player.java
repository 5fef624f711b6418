// Stand-in for Bukkit's player: operators hold undeclared permissions.
package org.bukkit.entity;

public record Player(boolean op) {

    public boolean hasPermission(String name) {
        return op;
    }
}
