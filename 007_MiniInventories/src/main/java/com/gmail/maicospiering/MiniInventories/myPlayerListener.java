/*
 * Swaps inventories when a player moves between worlds of different groups, and forgets a group's
 * inventories when a world reset event arrives. On a world change it looks up the groups of the
 * old and new worlds. It saves the current inventory under the old group, restores or clears it
 * for the new group, and then writes all inventories to disk.
 */
package com.gmail.maicospiering.MiniInventories;

import com.gmail.maicospiering.MiniWorlds.MiniWorldResetEvent;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class myPlayerListener implements Listener {
	
	@EventHandler(priority = EventPriority.NORMAL)
	public static void onWorldChange(final PlayerChangedWorldEvent event) {
		Player player = event.getPlayer();
		World toworld = player.getWorld();
		World fromworld = event.getFrom();
		String from = FileHandler.getWorldGroup(fromworld.getName());
		String to = FileHandler.getWorldGroup(toworld.getName());
		// When either world is ungrouped, the swap happens without comparing the two keys.
		if ( from==null || to==null) {
			// a world without a group uses its own name as the group
			if (from==null) {
				// save from world
				InventoryManager.saveInventory(player, fromworld.getName());
			} else if (from!=null) {
				InventoryManager.saveInventory(player, from);
			}
			if (to==null) {
				InventoryManager.restoreInventory(player, toworld.getName());
			} else if (to!=null) {
				InventoryManager.restoreInventory(player, to);
			}
			// save hash to harddisk;
			InventoryManager.save();
		} else if (!from.equalsIgnoreCase(to)) {
			InventoryManager.saveInventory(player, from);
			InventoryManager.restoreInventory(player, to);
			// save hash to harddisk;
			InventoryManager.save();
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public static void onWorldReset(final MiniWorldResetEvent event) {
		// The reset world's name is used as the group key, which matches ungrouped worlds and
		// groups named after a world, such as the default "world". Only the in-memory map changes;
		// inv.txt keeps the old data until the next save.
		InventoryManager.purgeGroup(event.getWorldname());
	}
	
	
}
