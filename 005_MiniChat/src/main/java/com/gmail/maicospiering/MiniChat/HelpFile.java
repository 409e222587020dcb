/*
 * Loads help.yml from the plugin's jar into a static configuration and hands it to HelpManager.
 * getCustomConfig loads it lazily on first use. makehelps passes that instance on and then
 * reloads, so HelpManager keeps the earlier object while customConfig points to a fresh copy.
 */
package com.gmail.maicospiering.MiniChat;

import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HelpFile {
	static FileConfiguration customConfig = null;
	public static InputStream resource(final String resource){
		return Bukkit.getServer().getPluginManager().getPlugin("MiniChat").getResource(resource);
	}
	
	public static void reloadCustomConfig() {
	    InputStream defConfigStream = HelpFile.resource("help.yml");
	    if (defConfigStream != null) {
	        customConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	    }
	}

	public static FileConfiguration getCustomConfig() {
	    if (customConfig == null) {
	        HelpFile.reloadCustomConfig();
	    }
	    return customConfig;
	}
	public static void makehelps(){
		try {
			customConfig = HelpFile.getCustomConfig();
			HelpManager.setHelp(customConfig);
			HelpFile.reloadCustomConfig();
			
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
	}
}
