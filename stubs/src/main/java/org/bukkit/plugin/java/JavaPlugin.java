// Stand-in for the Bukkit server API, written for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    /** Set by the server's loader just before it creates the plug-in, as a real server does. */
    static Server loadingServer;
    static File loadingDataFolder;

    private final Server server = loadingServer;
    private final File dataFolder = loadingDataFolder;
    private YamlConfiguration config;

    public static JavaPlugin load(Server server, String mainClass, File dataFolder) throws ReflectiveOperationException {
        loadingServer = server;
        loadingDataFolder = dataFolder;
        return (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml in the data folder again, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (bundled != null) {
            YamlConfiguration defaults = new YamlConfiguration();
            try {
                defaults.load(new InputStreamReader(bundled, StandardCharsets.UTF_8));
            } catch (InvalidConfigurationException e) {
                e.printStackTrace();
            }
            config.setDefaults(defaults);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs this through the plug-in's logger; the stub prints the stack trace.
            e.printStackTrace();
        }
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
