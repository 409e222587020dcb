package com.gmail.maicospiering.MiniInventories;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's custom name is its display name.
 */
public class ItemNamer {

	/**
	 * Returns null for an item without a custom name.
	 */
	public static String getName(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) {
			return meta.getDisplayName();
		}
		return null;
	}

	public static ItemStack setName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

}
