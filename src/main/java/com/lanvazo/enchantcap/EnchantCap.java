/*
 * Reads enchantment level caps and on/off switches from the config into fields, registers the
 * listener that enforces them, and handles a reload command. The listener reads these fields
 * through the getters on every event, so a reload takes effect on the next event without
 * registering anything again.
 */
package com.lanvazo.enchantcap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantCap extends JavaPlugin implements CommandExecutor {

    private boolean capsEnabled;
    private boolean applyToTable;
    private boolean applyToAnvil;
    private String exceededMessage;
    private Map<Enchantment, Integer> caps;

    @Override
    public void onEnable() {
        // Writes the bundled default config only when no config file exists yet, so the reads
        // below have values to find.
        saveDefaultConfig();
        // Values are loaded before the listener is registered because its handlers read them
        // through the getters.
        loadConfigValues();
        getServer().getPluginManager().registerEvents(new EnchantCapListener(this), this);
        // Fails at enable if getCommand returns null, rather than with a null pointer later.
        Objects.requireNonNull(getCommand("enchantcap")).setExecutor(this);
        getLogger().info("EnchantCap enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("EnchantCap disabled.");
    }

    public void reload() {
        // Rereads the file from disk first; without this, loadConfigValues would only see the old
        // in-memory values.
        reloadConfig();
        loadConfigValues();
    }

    private void loadConfigValues() {
        FileConfiguration config = getConfig();
        capsEnabled = config.getBoolean("enabled", true);
        applyToTable = config.getBoolean("apply-to-enchant-table", true);
        applyToAnvil = config.getBoolean("apply-to-anvil", true);
        exceededMessage = config.getString(
            "exceeded-message",
            "That enchantment is capped at level %cap%."
        );

        // Filled in a new map and assigned at the end, so getCaps keeps returning the previous map
        // until this one is complete.
        Map<Enchantment, Integer> loaded = new HashMap<>();
        if (config.isConfigurationSection("caps")) {
            for (String key : Objects.requireNonNull(config.getConfigurationSection("caps")).getKeys(false)) {
                // Keys are lowercased and looked up in the minecraft namespace, so "Sharpness"
                // resolves to minecraft:sharpness.
                Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(key.toLowerCase()));
                // Unknown names are logged and skipped rather than failing the whole load.
                if (enchantment == null) {
                    getLogger().warning("Unknown enchantment in caps: " + key);
                    continue;
                }
                // getInt yields 0 for a non-numeric value, which would cap that enchantment at
                // level 0.
                loaded.put(enchantment, config.getInt("caps." + key));
            }
        }
        caps = loaded;
    }

    @Override
    public boolean onCommand(
        CommandSender sender,
        Command command,
        String label,
        String[] args
    ) {
        // Only the single argument "reload", in any letter case, triggers a reload; anything else
        // prints the usage line.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            reload();
            sender.sendMessage("EnchantCap config reloaded.");
            return true;
        }

        sender.sendMessage("Usage: /enchantcap reload");
        // Returning true keeps Bukkit from also printing the command's own usage text.
        return true;
    }

    public boolean isCapsEnabled() {
        return capsEnabled;
    }

    public boolean isApplyToTable() {
        return applyToTable;
    }

    public boolean isApplyToAnvil() {
        return applyToAnvil;
    }

    public String getExceededMessage() {
        return exceededMessage;
    }

    public Map<Enchantment, Integer> getCaps() {
        return caps;
    }
}
