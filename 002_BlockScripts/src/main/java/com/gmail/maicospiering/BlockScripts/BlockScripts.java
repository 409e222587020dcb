/*
 * Plugin entry point. On enable it registers the player listener, prepares the block file and
 * location cache, sets up actionManager, and routes nine commands to one CommandLine executor. It
 * then starts the timer and loads the saved powered-block list.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlockScripts extends JavaPlugin {

	private CommandLine myExecutor;
	
	public Logger log = Logger.getLogger("Minecraft");
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new myPlayerListener(), this);
		myExecutor = new CommandLine(this);
		Blockfile.makeBlockfile();
		// setLocations dereferences Blocker's stored configuration without a null check, so that
		// configuration must already be assigned before this call.
		Blocker.setLocations();
		actionManager.sethad();
		getCommand("addblock").setExecutor(myExecutor); 
		getCommand("delblock").setExecutor(myExecutor);
		getCommand("setthen").setExecutor(myExecutor);
		getCommand("setlist").setExecutor(myExecutor);
		getCommand("setoption").setExecutor(myExecutor);
		getCommand("setif").setExecutor(myExecutor);
		getCommand("reloadblock").setExecutor(myExecutor);
		getCommand("setbreak").setExecutor(myExecutor);
		getCommand("blockname").setExecutor(myExecutor);
		myTimer.startschedule();
		BlockScriptEventManager.load();
		getLogger().info("Your plugin has been enabled.");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("Your plugin has been disabled.");
	}

	

}
