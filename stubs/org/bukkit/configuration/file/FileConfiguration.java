// Stand-in for Bukkit's YAML config.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public record FileConfiguration(Object values) {

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    public FileConfiguration getConfigurationSection(String path) {
        return isConfigurationSection(path) ? new FileConfiguration(get(path)) : null;
    }

    /**
     * The deep flag is ignored, so only top-level keys come back; Bukkit with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return ((Map<String, ?>) values).keySet();
    }
}
