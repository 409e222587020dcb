/*
 * Serializable snapshot of a player's inventory, kept as strings so the whole object can be
 * written with Java serialization. fromPlayer turns each slot into a text record, using an empty
 * string for an empty slot, and stores the four armour pieces in their own fields. toPlayer parses
 * the records back with ItemfromString and replaces the player's inventory. Each record has the
 * form name:typeId:amount:durability: followed by enchantments as id,level pairs joined by ";".
 */
package com.gmail.maicospiering.MiniInventories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class MiniInventory implements Serializable{
	
	private static final long serialVersionUID = 5731944247580641797L;

	/**
	 * One entry per slot in getContents order; toPlayer puts entry i back into slot i, so
	 * positions must be kept.
	 */
	private List<String> id;
	private String head;
	private String chest;
	private String legs;
	private String boots;
	
	public MiniInventory() {
		id = new ArrayList<String>();
	}
	
	/**
	 * Entries are appended, so calling this twice on one object doubles the list; InventoryManager
	 * creates a new object for each save.
	 */
	public void fromPlayer(Player player) {
		PlayerInventory inv = player.getInventory();
		ItemStack[] stack = inv.getContents();
		for (int i=0;i < stack.length;i++) {
			if (stack[i]!=null) {
				String item = ItemtoString(stack[i]);
				id.add(item);
			} else {
				id.add("");
			}
		}
		// save armour...
		if (inv.getHelmet() != null) {
			head = ItemtoString(inv.getHelmet());
		}
		if (inv.getChestplate() != null) {
			chest = ItemtoString(inv.getChestplate());
		}
		if (inv.getLeggings() != null) {
			legs = ItemtoString(inv.getLeggings());
		}
		if (inv.getBoots() != null) {
			boots = ItemtoString(inv.getBoots());
		}
	}
	
	/**
	 * Example: an unnamed stack of 64 of type 1 with durability 0 gives "@#$%none@#$%:1:64:0:",
	 * and an enchantment with id 16 at level 2 makes it end ":16,2".
	 */
	public String ItemtoString(ItemStack item) {
		String ent = ":";
		Map<Enchantment, Integer> ench = item.getEnchantments();
		Set<Enchantment> eset = ench.keySet();
		for (Enchantment e : eset) {
			// ent starts as the lone separator, so ";" goes only before the second and later
			// pairs.
			if (!ent.equalsIgnoreCase(":")) {
				ent+=";";
			}
			ent+=e.getId() + "," + ench.get(e);
		}
		String name = "";
		if (ItemNamer.getName(item)!=null && !ItemNamer.getName(item).isEmpty() && !ItemNamer.getName(item).equals("")) {
			name=ItemNamer.getName(item);	
		} else {
			// This marker stands for no name, and ItemfromString checks for it before setting one.
			name = "@#$%none@#$%";
		}
		return name+":"+item.getTypeId()+":"+item.getAmount()+":"+item.getDurability()+ent;
	}
	
	/**
	 * Only the last four colons split, so a name may hold colons. split drops the trailing empty
	 * part, so a string without enchantments gives four fields and skips the loop.
	 */
	public ItemStack ItemfromString(String text) {
		ItemStack item;
		String[] split = text.split(":(?=[^:]*(:[^:]*){0,3}$)");
		item = new ItemStack(Integer.parseInt(split[1]));
		item.setAmount(Integer.parseInt(split[2]));
		item.setDurability(Short.parseShort(split[3]));
		if (split.length > 4) {
			// For example "16,2;34,3" adds two enchantments, with ids 16 and 34 at levels 2 and 3.
			for (String enc : split[4].split(";")) {
				String[] e = enc.split(",");
				Enchantment ent = Enchantment.getById(Integer.parseInt(e[0]));
				item.addEnchantment(ent,Integer.parseInt(e[1]));
			}
			
		}
		if (!split[0].equals("@#$%none@#$%")) {
			item = ItemNamer.setName(item,split[0]);
			return item;
		}
		
		return item;
	}
	
	public void toPlayer(Player player) {
		ItemStack[] stacks = new ItemStack[id.size()];
		for (int i = 0;i < id.size();i++) {
			String itemt = id.get(i);
			// Empty entries stay null in the array, which leaves those slots empty.
			if (!itemt.equals("") && itemt != null) {
				stacks[i] = ItemfromString(itemt);
			}
		}
		// RESTORE ITEMS...
		PlayerInventory inv = player.getInventory();
		// clear also removes armour, so pieces missing from the snapshot stay empty after the
		// restore.
		inv.clear();
		inv.setContents(stacks);
		// RESTORE ARMOR...
		if (boots != null) {
			inv.setBoots(ItemfromString(boots));
		}
		if (chest != null) {
			inv.setChestplate(ItemfromString(chest));
		}
		if (head != null) {
			inv.setHelmet(ItemfromString(head));
		}
		if (legs != null) {
			inv.setLeggings(ItemfromString(legs));
		}
	}
	
}
