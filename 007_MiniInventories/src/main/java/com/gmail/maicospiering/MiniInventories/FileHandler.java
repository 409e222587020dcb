/*
 * Holds the configuration shared with ConfigFile and answers which world group a world belongs to.
 * setConfig must run before getWorldGroup, since config starts as null. When no "Config" section
 * exists, setConfig seeds one group named "world" holding the three default worlds and saves it.
 */
package com.gmail.maicospiering.MiniInventories;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class FileHandler {

	private static FileConfiguration config;

	public static FileConfiguration getConfig() {
		return config;
	}

	public static void setConfig(FileConfiguration conf) {
		config = conf;

		if (!config.contains("Config")) {
			// writing some initial defaults
			List<String> group1 = new ArrayList<String>();
			group1.add("world");
			group1.add("world_nether");
			group1.add("world_the_end");
			config.set("Config.WorldGroups.world", group1);

			ConfigFile.saveConfig();
		}
	}

	public static String getWorldGroup(String worldname) {
		if (config.contains("Config.WorldGroups")) {
			ConfigurationSection csec = config
					.getConfigurationSection("Config.WorldGroups");
			Set<String> keys = csec.getKeys(false);
			// Groups are checked in key order and the first one listing the world wins; a world in
			// no group gives null.
			for (String gname : keys) {
				List<String> wnames = config.getStringList("Config.WorldGroups."
						+ gname);

				if (wnames.contains(worldname)) {
					return gname;
				}
			}
		}
		return null;
	}

}
