// Stand-in for the game server and its plugin manager.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.load(Path.of("plugins"));
        server.getCommand(args[0]).execute(System.out::println, args[0], Arrays.copyOfRange(args, 1, args.length));
        plugin.onDisable();
    }

    public JavaPlugin load(Path pluginsFolder) throws Exception {
        FileConfiguration description = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance();
        plugin.init(this, pluginsFolder.resolve(description.getString("name", null)));
        plugin.onEnable();
        return plugin;
    }

    /**
     * Returns the server itself, unlike Bukkit, where the plugin manager is a separate object.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Runs every annotated method whose first parameter takes the event, in
                // registration order, without Bukkit's priorities or cancellation check.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
