/*
 * Plugin entry point: onEnable registers the chat and login listener, binds the c command to
 * CommandLine, loads the stored player records, then loads the help text.
 */
package com.gmail.maicospiering.MiniChat;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class MiniChat extends JavaPlugin {
	public static Logger log = Logger.getLogger("Minecraft");
	private CommandLine myExecutor;
	
    @Override
    public void onEnable(){
       	getServer().getPluginManager().registerEvents(new myPlayerListener(), this);
       	myExecutor = new CommandLine(this);
        getCommand("c").setExecutor(myExecutor);
        ChatManager.load();
        HelpFile.makehelps();
        getLogger().info("Your plugin has been enabled.");
        
    }
 
    @Override
    public void onDisable() {
        getLogger().info("Your plugin has been disabled.");
    }
}
