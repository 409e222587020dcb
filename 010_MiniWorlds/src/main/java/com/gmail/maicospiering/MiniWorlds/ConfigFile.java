/*
 * Owns the plugin's config.yml. It lazily loads the file from the plugin data folder, with
 * defaults from a bundled resource, and writes it back. makeConfigfile is the setup path: it loads
 * the file, hands the object to FileHandler to seed, then saves and reloads. saveConfig later
 * writes whatever object FileHandler holds.
 */
package com.gmail.maicospiering.MiniWorlds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
    static FileConfiguration customConfig;
    static File config;

    public static File datafolder() {
        return Bukkit.getServer().getPluginManager().getPlugin("MiniWorlds").getDataFolder();
    }

    public static InputStream resource(String resource) {
        return Bukkit.getServer().getPluginManager().getPlugin("MiniWorlds").getResource(resource);
    }

    /**
     * The file handle is fixed on first use; each call replaces customConfig with a fresh object
     * read from disk, so earlier references keep the old contents.
     */
    public static void reloadCustomConfig() {
        if (config == null) {
            config = new File(datafolder(), "config.yml");
        }
        customConfig = YamlConfiguration.loadConfiguration(config);

        InputStream defConfigStream = resource("customConfig.yml");
        if (defConfigStream != null) {
            // Defaults come from customConfig.yml inside the plugin jar and only answer for keys
            // the file lacks.
            customConfig.setDefaults(YamlConfiguration.loadConfiguration(defConfigStream));
        }
    }

    public static FileConfiguration getCustomConfig() {
        if (customConfig == null) {
            reloadCustomConfig();
        }
        return customConfig;
    }

    public static void saveCustomConfig() {
        // Does nothing until a load has run, since both the object and the file handle are set
        // there.
        if (customConfig == null || config == null) {
            return;
        }
        try {
            getCustomConfig().save(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void makeConfigfile() {
        try {
            customConfig = getCustomConfig();
            // This path is relative to the server's working directory; mkdir creates only the last
            // folder, and createNewFile leaves an existing file alone.
            File configFile = new File("plugins" + File.separator + "MiniWorlds" + File.separator + "config.yml");
            configFile.getParentFile().mkdir();
            configFile.createNewFile();
            FileHandler.setConfig(customConfig);
            customConfig = FileHandler.getConfig();
            saveCustomConfig();
            reloadCustomConfig();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void saveConfig() {
        try {
            // If FileHandler has no config yet, customConfig becomes null and the save below
            // returns without writing.
            customConfig = FileHandler.getConfig();
            saveCustomConfig();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
