/*
 * Bukkit plugin entry point: on enable it registers the event listener, prepares the shared static
 * state of the helper classes, routes twelve commands to one executor, starts the timer schedule
 * and tries to start metrics, while disabling only logs a line.
 */
package com.gmail.maicospiering.BlockScripts;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlockScripts extends JavaPlugin
{
	
	public Logger log = Logger.getLogger("Minecraft");
	private CommandLine myExecutor;

	public void onEnable(){
		getServer().getPluginManager().registerEvents(new myPlayerListener(), this);	
		    
			    
		// One CommandLine instance, built with this plugin, handles all twelve commands below.
		myExecutor = new CommandLine(this);
    
		Blockfile.makeBlockfile();
		Blocker.setLocations();
		// Fills a fresh used-target list for each block name known at this point; names added
		// later get no entry from this call.
		actionManager.sethad();
		 // Each name must be declared in the plugin's command list, since getCommand returns null
		 // for unknown names and setExecutor would then throw.
		 getCommand("blockinfo").setExecutor(myExecutor);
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
	     myTimer.startschedule();
	     TimedManager.getTimerBlocks();
	     BlockScriptEventManager.load();
	     try {
	         Metrics metrics = new Metrics(this);
	         metrics.start();
	     } catch (IOException e) {
	      // Metrics failed to start; ignored
	    	  
	    }
		
		getLogger().info("Your plugin has been enabled.");
	 }
	
	public void onDisable(){
		getLogger().info("Your plugin has been disabled.");
	}

}
