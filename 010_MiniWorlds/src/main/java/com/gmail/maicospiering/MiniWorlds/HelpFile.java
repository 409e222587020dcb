/*
 * Loads help.yml from inside the plugin jar, not from disk, and passes it to HelpManager. If the
 * resource is absent, the object stays null.
 */
package com.gmail.maicospiering.MiniWorlds;

import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HelpFile {
    static FileConfiguration customConfig = null;

    public static InputStream resource(String resource) {
        return Bukkit.getServer().getPluginManager().getPlugin("MiniWorlds").getResource(resource);
    }

    public static void reloadCustomConfig() {
        InputStream defConfigStream = resource("help.yml");
        if (defConfigStream != null) {
            customConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        }
    }

    public static FileConfiguration getCustomConfig() {
        if (customConfig == null) {
            reloadCustomConfig();
        }
        return customConfig;
    }
    
    /**
     * HelpManager keeps the object handed over here; the reload afterwards replaces only this
     * class's copy.
     */
    public static void makehelps() {
        try {
            customConfig = getCustomConfig();
            HelpManager.setHelp(customConfig);
            reloadCustomConfig();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
