/*
 * Plugin entry point: on enable it registers the world-change listener, sets up the /i command
 * executor, prepares config.yml and loads saved inventories from disk.
 */
package com.gmail.maicospiering.MiniInventories;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MiniInventories extends JavaPlugin {

	public static Logger log = Logger.getLogger("Minecraft");
	private CommandLine myExecutor;

	@Override
	public void onEnable() {

		// some register stuff
		PluginManager PM = this.getServer().getPluginManager();
		PM.registerEvents(new myPlayerListener(), this);
		myExecutor = new CommandLine(this);
		// This also hands the configuration to FileHandler, which the listener reads for world
		// groups.
		ConfigFile.makeConfigfile();
		this.getCommand("i").setExecutor(myExecutor);
		InventoryManager.load();
		getLogger().info("Your plugin has been enabled.");
	}



	@Override
	public void onDisable() {
		getLogger().info("Your plugin has been disabled.");
	}
}
