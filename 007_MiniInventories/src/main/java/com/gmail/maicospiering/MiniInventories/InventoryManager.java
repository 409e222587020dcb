/*
 * Keeps saved inventories in a static map from group name to player name to MiniInventory, and
 * writes the whole map to inv.txt with Java serialization. saveInventory snapshots a player into
 * the map, restoreInventory applies a snapshot or clears the inventory when none exists, and
 * purgeGroup drops a whole group. load replaces the map from the file when the plugin is enabled,
 * and save rewrites the file from the map.
 */
package com.gmail.maicospiering.MiniInventories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class InventoryManager {

	private static HashMap<String, HashMap<String, MiniInventory>> mySavedItems = new HashMap<String, HashMap<String, MiniInventory>>();

 
    public static void purgeGroup(String gname) {
    	if (mySavedItems.containsKey(gname)) {
    		mySavedItems.remove(gname);
    	}
	}
    
	/**
	 * A new snapshot for the same player and group replaces the earlier one; other players in the
	 * group are kept.
	 */
	public static void saveInventory(Player player, String gname) {
		MiniInventory mini = new MiniInventory();
		mini.fromPlayer(player);
		HashMap<String, MiniInventory> map = new HashMap<String, MiniInventory>();
		if (mySavedItems.get(gname) != null) {
			map = mySavedItems.get(gname);
		}
		map.put(player.getName(),mini);
		mySavedItems.put(gname,map);
	}

	public static void save() {
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream("plugins" + File.separator
							+ "MiniInventories" + File.separator + "inv.txt"));
			// The whole map is written in one object, so each save rewrites every group and
			// player.
			oos.writeObject(mySavedItems);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static void load() {
		File file = Bukkit.getServer().getPluginManager()
				.getPlugin("MiniInventories").getDataFolder();
		file = new File(file, "inv.txt");

		// Without a file the map stays empty; if reading fails, the assignment is skipped and the
		// map keeps its earlier contents.
		if (file.exists()) {
			try (ObjectInputStream ois = new ObjectInputStream(
						new FileInputStream("plugins" + File.separator
								+ "MiniInventories" + File.separator
								+ "inv.txt"))) {
				mySavedItems = (HashMap<String, HashMap<String, MiniInventory>>) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	public static boolean restoreInventory(Player player, String gname) {
    	 HashMap<String, MiniInventory> map = mySavedItems.get(gname);
    	 if (map != null && map.containsKey(player.getName())) {
    		 MiniInventory inv = map.get(player.getName());
    		 inv.toPlayer(player);
    	 } else {
    		 // A player with nothing saved for the target group arrives with an empty inventory.
    		 player.getInventory().clear();
    	 }
    	// The result is true on both paths.
    	return true; 
	}
    
}
