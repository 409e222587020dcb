/*
 * Holds the one FileConfiguration the plugin reads its settings from, with a typed getter for each
 * setting. setConfig must run before any getter, since every getter reads the stored field. When
 * the Config section is missing, setConfig writes defaults: random spawn off, border 4000 and all
 * three protection flags false. It then saves through ConfigFile.
 */
package com.gmail.maicospiering.MiniUtilities;

import org.bukkit.configuration.file.FileConfiguration;

public class FileHandler
{
  private static FileConfiguration config;

  public static FileConfiguration getConfig()
  {
    return config;
  }

  public static void setConfig(FileConfiguration conf)
  {
    config = conf;
    // Defaults are written only when the whole Config section is absent. A file that has the
    // section but lacks one key gets nothing added here.
    if (!config.contains("Config"))
    {

        config.set("Config.Spawn.Random", false);
        config.set("Config.Spawn.RandomBorder", 4000);
        config.set("Config.Protection.CreeperExplosionBlockDamage", false);
        config.set("Config.Protection.TntExplosionBlockDamage", false);
        config.set("Config.Protection.EnderManPickup", false);
        ConfigFile.saveConfig();
    }
  }
  public static boolean isRandom()
  {
  	return config.getBoolean("Config.Spawn.Random");
  }

  public static int getRandomRad()
  {
  	return config.getInt("Config.Spawn.RandomBorder");
  }
  public static boolean isTntexp()
  {
    // A true value makes the listener cancel TNT explosions.
    return config.getBoolean("Config.Protection.TntExplosionBlockDamage");
  }

  public static boolean isCreeperexp()
  {
    return config.getBoolean("Config.Protection.CreeperExplosionBlockDamage");
  }

  public static boolean isEnderManPickup()
  {
    return config.getBoolean("Config.Protection.EnderManPickup");
  }
}
