/*
 * Loads the EnchantCap plugin into the stub server from a temporary folder, fires enchanting and
 * anvil events at it, runs its command and checks levels and messages. Log records and command
 * replies land in one list, so the first test pins their order, from the unknown NOPE key at start
 * to the reloaded cap of 3. The second expects an operator's roll untouched, while a
 * non-operator's sharpness 5 and anvil protection 4 drop to 4 and 3.
 */
package com.lanvazo.enchantcap;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnchantCapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Logger logger = Logger.getLogger("EnchantCap");

    private final List<String> messages = new ArrayList<>();

    private final Server server = new Server();

    /**
     * Mutable copy, since the event handler lowers levels in place and the second test reuses it
     * across two events.
     */
    private final Map<Enchantment, Integer> roll = new HashMap<>(Map.of(Enchantment.SHARPNESS, 5, Enchantment.UNBREAKING, 3));

    private EnchantCap start() throws Exception {
        // The filter has to be set before load, because enabling already logs; it collects each
        // record's message and, since add returns true, still lets the record through.
        logger.setFilter(record -> messages.add(record.getMessage()));
        return (EnchantCap) server.load(folder.getRoot().toPath());
    }

    private void run(String... args) {
        server.getCommand("enchantcap").execute(messages::add, "enchantcap", args);
    }

    @Test
    public void startKeepsConfigReloadRereadsIt() throws Exception {
        var config = folder.newFolder("EnchantCap").toPath().resolve("config.yml");
        Files.writeString(config, "caps:\n  NOPE: 1\n");
        EnchantCap plugin = start();
        Files.writeString(config, "caps:\n  SHARPNESS: 3\n");
        run("reload");
        run();
        server.callEvent(new EnchantItemEvent(new Player(false), roll));
        plugin.onDisable();
        assertEquals(3, (int) roll.get(Enchantment.SHARPNESS));
        assertEquals(List.of("Unknown enchantment in caps: NOPE", "EnchantCap enabled.", "EnchantCap config reloaded.",
            "Usage: /enchantcap reload", "EnchantCap disabled."), messages);
    }

    @Test
    public void tableAndAnvilLowerLevelsToCaps() throws Exception {
        start();
        server.callEvent(new EnchantItemEvent(new Player(true), roll));
        assertEquals(5, (int) roll.get(Enchantment.SHARPNESS));
        server.callEvent(new EnchantItemEvent(new Player(false), roll));
        assertEquals(Map.of(Enchantment.SHARPNESS, 4, Enchantment.UNBREAKING, 3), roll);

        var item = new ItemStack(new HashMap<>(Map.of(Enchantment.PROTECTION, 4)));
        server.callEvent(new PrepareAnvilEvent(List.of(new Player(false)), item));
        assertEquals(Map.of(Enchantment.PROTECTION, 3), item.enchants());
    }
}
