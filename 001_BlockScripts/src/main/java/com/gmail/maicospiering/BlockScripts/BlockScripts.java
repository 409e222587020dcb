package com.gmail.maicospiering.BlockScripts;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class for the BlockScripts plugin.
 * 
 */
public class BlockScripts extends JavaPlugin {
	
	/**
	 * Shared logger for the server's "Minecraft" channel; the enable and disable messages use
	 * getLogger() instead.
	 */
	public Logger log = Logger.getLogger("Minecraft");

	
	/**
	 * One executor instance handles every command registered below.
	 */
	private CommandLine myExecutor;
	
	//Initializing starting utilities on activation of the plugin
	public void onEnable() {
		//Registering Events
        getServer().getPluginManager().registerEvents(new myPlayerListener(), this);	
        
        //Creating a command executor to deal with all given commands
		myExecutor = new CommandLine(this);
		
		//Preparing the block file
		Blockfile.makeBlockfile();
		
		//Bringing list of usable blocks (last saved) back into memory
		Blocker.setLocations();
		
		//Setting the health of the blocks
		actionManager.sethad();
		
		//Registering all plugin commands
		getCommand("blockinfo").setExecutor(myExecutor);
		// getCommand returns null for a name missing from plugin.yml, so each of these names must
		// be declared there or enabling fails with a NullPointerException.
		getCommand("addblock").setExecutor(myExecutor);
        getCommand("delblock").setExecutor(myExecutor);
        getCommand("setthen").setExecutor(myExecutor);
        getCommand("setlist").setExecutor(myExecutor);
        getCommand("setoption").setExecutor(myExecutor);
        getCommand("setif").setExecutor(myExecutor);
        getCommand("reloadblock").setExecutor(myExecutor);
        getCommand("setbreak").setExecutor(myExecutor);
        getCommand("blockname").setExecutor(myExecutor);
        getCommand("settimer").setExecutor(myExecutor);
        getCommand("sethealth").setExecutor(myExecutor);
        getCommand("powered").setExecutor(myExecutor);
		
		//Get all blocks with timers from storage
		TimedManager.getTimerBlocks();
		
		//Get all stored Redstonemanager content
		RedstoneManager.load();
		
		//Enable Metrics
		try {
			
		    // Timer blocks and redstone names load before this point, so a failure to start
		    // Metrics does not affect them. An IOException is swallowed and enabling continues
		    // without metrics.
		    Metrics metrics = new Metrics(this);
		    metrics.start();

		} catch (IOException e) {
			
		}
		
		//Output to server log
		getLogger().info("Your plugin has been enabled.");

	}
	
	//Everything that needs to be done at the run of the plugin's disabling
	public void onDisable() {
		
		
		// RedstoneManager writes its file on every insert and remove, so its list needs no saving
		// here.
		getLogger().info("Your plugin has been disabled.");
		
	}


}
