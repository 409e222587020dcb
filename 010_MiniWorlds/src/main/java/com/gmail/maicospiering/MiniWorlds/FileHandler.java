/*
 * Keeps the shared world config object and reads and writes one entry per world under
 * Config.Worlds.<name>, with the keys loaded, type, seed and behaviour. setConfig must run first,
 * since every other method uses the stored object. Only setConfig and addWorld write the file
 * through ConfigFile.saveConfig; the other setters change the object in memory only.
 */
package com.gmail.maicospiering.MiniWorlds;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class FileHandler {
    private static FileConfiguration config;

    public static FileConfiguration getConfig() {
        return config;
    }

    /**
     * On a config with no Config key, seeds it with an entry for each loaded world, taking seed
     * and type from the world itself; an existing config is only stored.
     */
    public static void setConfig(FileConfiguration conf) {
        config = conf;
        if (!config.contains("Config")) {
            config.set("Config.Worlds", "");
            String[] worldNames = new String[Bukkit.getServer().getWorlds().size()];
            int count = 0;
            // An error while reading a world is printed and stops the loop, but the config is
            // still saved below.
            try {
                for (World w: Bukkit.getServer().getWorlds()) {
                    worldNames[count] = w.getName();
                    if (!config.contains("Config.Worlds" + w.getName())) {
                    	WorldStats stat = new WorldStats(w.getName(), w.getSeed() + "", w.getWorldType().getName(), "none");
                        addWorld(stat);
                    }
                    count++;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            ConfigFile.saveConfig();
        }

    }

    /**
     * Writes the four keys, overwriting any existing entry, always marks the world loaded, and
     * saves the file at once. A null seed or type, as from the shorter newworld forms, removes
     * that key rather than storing it, since Bukkit's set treats null as removal.
     */
    public static void addWorld(WorldStats world) {

        String name = world.getName();
        String type = world.getType();
        String seed = world.getSeed();
        String behaviour = world.getBehaviour();
        config.set("Config.Worlds." + name + ".loaded", true);
        config.set("Config.Worlds." + name + ".type", type);
        config.set("Config.Worlds." + name + ".seed", seed);
        config.set("Config.Worlds." + name + ".behaviour", behaviour);
        ConfigFile.saveConfig();
    }
    
    /**
     * Changes only worlds that already have an entry; unknown names are ignored, as in
     * setBehaviour below.
     */
    public static void setLoaded(String wname, boolean bool){
    		if(config.contains("Config.Worlds." + wname)){
    			config.set("Config.Worlds." + wname +".loaded", bool);
    		}
    }
    
    public static void setBehaviour(String wname, String behaviour){
		if(config.contains("Config.Worlds." + wname)){
			config.set("Config.Worlds." + wname +".behaviour", behaviour);
		}
    }
    
    public static String getBehaviour(String wname){
		if(config.contains("Config.Worlds." + wname)){
			return config.getString("Config.Worlds." + wname +".behaviour");
		}
    	return null;
    }
    
    /**
     * Returns the world names directly under Config.Worlds, or null when that section is missing.
     */
    public static Set<String> getWorldlist(){
    	ConfigurationSection world = config.getConfigurationSection("Config.Worlds.");
    	Set<String> names = null;
    	if(world!=null){
    	names = world.getKeys(false);
    	}
    	return names;
    }
    
    /**
     * A missing entry or loaded key reads as false.
     */
    public static boolean WorldisEnabled(String wname){
    	return config.getBoolean("Config.Worlds." + wname +".loaded");
    }
    
    public static String WorldBehaviour(String wname){
    	return config.getString("Config.Worlds." + wname +".behaviour");
    }
    /**
     * Accepts reload or none in any case and stores the value as typed; unlike setBehaviour it
     * needs no existing entry and will create one.
     */
    public static void setWorldBehaviour(String wname, String behaviour){
    	if (behaviour.equalsIgnoreCase("reload") || behaviour.equalsIgnoreCase("none") ){
    		config.set("Config.Worlds." + wname +".behaviour", behaviour);
    	}
    }
    
    /**
     * Matches names ignoring case and expects the Config.Worlds section to exist.
     */
    public static boolean hasWorld(String wname){
		ConfigurationSection csec = config.getConfigurationSection("Config.Worlds");
		Set<String> names = csec.getKeys(false);
		for(String name : names) {
			if (name.equalsIgnoreCase(wname)){
				return true;
			}
		}
		return false;
    }
    
    /**
     * Setting the path to null removes the whole entry with all its keys.
     */
    public static void delWorld(String wname){
    	if(config.contains("Config.Worlds." + wname)){
    		config.set("Config.Worlds." + wname, null);
    	}
    }
   
}
