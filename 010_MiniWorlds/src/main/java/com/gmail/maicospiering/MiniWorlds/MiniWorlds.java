package com.gmail.maicospiering.MiniWorlds;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class MiniWorlds extends JavaPlugin {
    public static Logger log = Logger.getLogger("Minecraft");
    private CommandLine myExecutor;

    @Override
    public void onEnable() {
        myExecutor = new CommandLine(this);
        // The world records are read first; help text is read from the jar next.
        ConfigFile.makeConfigfile();
        HelpFile.makehelps();
        getCommand("w").setExecutor(myExecutor);
        // Loads the worlds marked loaded and resets the "reload" ones from their save.
        WorldManager.startload();
        getLogger().info("Your plugin has been enabled.");
    }

    /**
     * setloaded and worldrule change the config in memory only, so it is written here.
     */
    @Override
    public void onDisable() {
        ConfigFile.saveConfig();
        getLogger().info("Your plugin has been disabled.");
    }
}
