/*
 * Loads help text from help.yml inside the plugin jar, not from the data folder, and passes it to
 * HelpManager. If that resource is missing, customConfig stays null, and makehelps hands over that
 * null.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HelpFile
{
  static FileConfiguration customConfig = null;

  public static InputStream resource(String resource)
  {
    return Bukkit.getServer().getPluginManager().getPlugin("MiniUtilities").getResource(resource);
  }

  public static void reloadCustomConfig()
  {
    InputStream defConfigStream = resource("help.yml");
    if (defConfigStream != null) {
      customConfig = YamlConfiguration.loadConfiguration(defConfigStream);
    }
  }

  public static FileConfiguration getCustomConfig()
  {
    if (customConfig == null) {
      reloadCustomConfig();
    }
    return customConfig;
  }

  public static void makehelps()
  {
    try
    {
      customConfig = getCustomConfig();
      HelpManager.setHelp(customConfig);
      // The reload builds a new object after HelpManager already holds the first one, and
      // HelpManager keeps that first copy.
      reloadCustomConfig();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
