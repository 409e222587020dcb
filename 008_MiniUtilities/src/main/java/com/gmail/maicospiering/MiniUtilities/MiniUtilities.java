/*
 * Plug-in entry point: enabling registers myPlayerListener, creates CommandLine, loads config.yml
 * and the help text, and only then binds /u to the executor.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class MiniUtilities extends JavaPlugin
{
   /**
    * A static logger shared under the name "Minecraft"; both hooks here log through getLogger()
    * instead.
    */
   public static Logger log = Logger.getLogger("Minecraft");
   private CommandLine myExecutor;

   @Override
   public void onEnable()
   {
      getServer().getPluginManager().registerEvents(new myPlayerListener(), this);
      myExecutor = new CommandLine(this);
      // The listener's settings come from config.yml; help text is read from the jar next.
      ConfigFile.makeConfigfile();
      HelpFile.makehelps();
      getCommand("u").setExecutor(myExecutor);
      getLogger().info("Your plugin has been enabled.");
   }

   @Override
   public void onDisable()
   {
      getLogger().info("Your plugin has been disabled.");
   }
}
