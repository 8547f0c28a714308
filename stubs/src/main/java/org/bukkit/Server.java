// Stand-in for the Bukkit server API, written for this project.
// It plays the server's part: it loads one plug-in, runs its commands and delivers events to it.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
        createWorld("world");
    }

    /** Loads the plug-in that plugin.yml on the classpath names, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File dataFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = JavaPlugin.load(this, (String) description.get("main"), dataFolder);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Command command = new Command(entry.getKey());
            commands.put(entry.getKey().toLowerCase(), command);
            if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
                for (String alias : (List<String>) entry.getValue().get("aliases")) {
                    commands.put(alias.toLowerCase(), command);
                }
            }
        }
        plugin.onEnable();
        return plugin;
    }

    /** The first word picks the command by name or alias; false where no command has it. A command that
     * answers false gets its usage line sent, as a server does. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        // Unlike a server, this tests no permission declared in plugin.yml before calling
        // onCommand.
        if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // Bukkit sends the usage from plugin.yml here, with <command> replaced, where one is
            // set.
            sender.sendMessage("/" + command.getName());
        }
        return true;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** The world with that name, made where the server does not have it yet. */
    public World createWorld(String name) {
        if (!worlds.containsKey(name)) {
            worlds.put(name, new World(name));
        }
        return worlds.get(name);
    }
}
