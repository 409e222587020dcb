/*
 * Loads, creates and saves the plugin's config.yml through one shared static FileConfiguration and
 * File. reloadCustomConfig resolves the file under the plugin's data folder on first use, reads
 * it, and attaches defaults from a bundled customConfig.yml when the jar holds one. makeConfigfile
 * creates the file, hands the configuration to FileHandler so it can add default groups, then
 * writes and rereads it. saveConfig writes whatever configuration FileHandler currently holds.
 */
package com.gmail.maicospiering.MiniInventories;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

	static FileConfiguration customConfig;
	static File config;

	public static File datafolder() {
		return Bukkit.getServer().getPluginManager()
				.getPlugin("MiniInventories").getDataFolder();
	}

	public static InputStream resource(String resource) {
		return Bukkit.getServer().getPluginManager()
				.getPlugin("MiniInventories").getResource(resource);
	}

	public static void reloadCustomConfig() {
		if (config == null) {
			// The path is fixed on the first reload, so later reloads read the same file.
			config = new File(datafolder(), "config.yml");
		}
		customConfig = YamlConfiguration.loadConfiguration(config);

		// Look for defaults in the jar
		InputStream defConfigStream = resource("customConfig.yml");
		if (defConfigStream != null) {
			customConfig.setDefaults(YamlConfiguration
					.loadConfiguration(defConfigStream));
		}
	}

	public static FileConfiguration getCustomConfig() {
		if (customConfig == null) {
			reloadCustomConfig();
		}
		return customConfig;
	}

	public static void saveCustomConfig() {
		// config is only assigned in reloadCustomConfig, so nothing is written before a first
		// reload.
		if (customConfig == null || config == null) {
			return;
		}
		try {
			getCustomConfig().save(config);
		} catch (IOException ex) {
		}
	}

	public static void makeConfigfile() {
		try {
			customConfig = getCustomConfig();
			File configFile = new File("plugins" + File.separator
					+ "MiniInventories" + File.separator + "config.yml");
			// mkdir creates only the last folder, so the plugins folder must already exist.
			configFile.getParentFile().mkdir();
			configFile.createNewFile();
			// setConfig may call saveConfig itself when it adds defaults, which reads the
			// configuration back from FileHandler.
			FileHandler.setConfig(customConfig);
			customConfig = FileHandler.getConfig();
			saveCustomConfig();
			// The reload replaces customConfig with a fresh object, while FileHandler keeps the
			// one it was given.
			reloadCustomConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveConfig() {
		try {
			customConfig = FileHandler.getConfig();
			saveCustomConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
