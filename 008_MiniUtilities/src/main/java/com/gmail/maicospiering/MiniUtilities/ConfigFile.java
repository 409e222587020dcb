/*
 * Keeps the plugin's config.yml as shared static state: a File and the FileConfiguration loaded
 * from it. reloadCustomConfig reads the file from the plugin's data folder and sets the bundled
 * customConfig.yml under it as defaults. getCustomConfig loads it lazily, and the save methods
 * write it back. makeConfigfile is the setup path: it loads the file, hands it to FileHandler to
 * seed defaults, then saves and reloads.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile
{
  static FileConfiguration customConfig = null;
  static File config = null;

  public static File datafolder()
  {
    return Bukkit.getServer().getPluginManager().getPlugin("MiniUtilities").getDataFolder();
  }

  public static InputStream resource(String resource)
  {
    return Bukkit.getServer().getPluginManager().getPlugin("MiniUtilities").getResource(resource);
  }

  public static void reloadCustomConfig() {
    if (config == null) {
      config = new File(datafolder(), "config.yml");
    }
    // Reloading replaces the FileConfiguration object, so a reference already handed to
    // FileHandler keeps pointing at the earlier one.
    customConfig = YamlConfiguration.loadConfiguration(config);

    InputStream defConfigStream = resource("customConfig.yml");
    if (defConfigStream != null) {
      customConfig.setDefaults(YamlConfiguration.loadConfiguration(defConfigStream));
    }
  }

  public static FileConfiguration getCustomConfig()
  {
    if (customConfig == null) {
      reloadCustomConfig();
    }
    return customConfig;
  }

  public static void saveCustomConfig() {
    // Nothing is written before the config has been loaded. An IOException while saving is
    // printed.
    if ((customConfig == null) || (config == null)) {
      return;
    }
    try {
      getCustomConfig().save(config);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  public static void makeConfigfile() {
    try {
      customConfig = getCustomConfig();
      // This path is relative to the server's working directory, while loading uses datafolder().
      // mkdir creates only the last directory, and createNewFile leaves an existing file
      // untouched.
      File configFile = new File("plugins" + File.separator + "MiniUtilities" + File.separator + "config.yml");
      configFile.getParentFile().mkdir();
      configFile.createNewFile();
      // setConfig may save through saveConfig when it seeds defaults. The object taken back is the
      // same one passed in.
      FileHandler.setConfig(customConfig);
      customConfig = FileHandler.getConfig();
      ConfigFile.saveCustomConfig();
      ConfigFile.reloadCustomConfig();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Saves whatever FileHandler holds, so FileHandler.setConfig must have run first.
   */
  public static void saveConfig() {
    try {
      customConfig = FileHandler.getConfig();
      ConfigFile.saveCustomConfig();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
