/*
 * Stores scripted blocks in a Bukkit configuration. Each name under Blocks holds its trigger
 * ("if"), one event section, its coordinates, world, block id and timer. Each event section holds
 * a list, a cycling index and boolean options. The locations section maps an "x,y,z" string back
 * to the block name. A static set caches those strings for hit tests and is kept in step by
 * addBlock and delBlock. setDestructable, setTimerRepeat, setblockindex and setIndex change only
 * the configuration in memory, while the other setters also call Blockfile.saveBlocks.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;

public class Blocker {
	/**
	 * Shared configuration that every method reads or writes. It is null until setBlocks assigns
	 * it.
	 */
	static FileConfiguration blocks;
	/**
	 * Cache of the "x,y,z" keys from the locations section, checked by hasLocations without
	 * reading the configuration.
	 */
	static Set<String> locs = new HashSet<String>();
	
	public static FileConfiguration getBlocks() {
		return blocks;
	}

	public static void setBlocks(FileConfiguration conf) {
		Blocker.blocks = conf;
		// Both top-level keys are seeded with empty strings only when Blocks is absent, so a
		// loaded file with blocks is left as it is.
		if (!blocks.contains("Blocks")){
			blocks.set("Blocks", "");
			blocks.set("locations","");
		}
	}
	
	public static void setLocations(){
		ConfigurationSection locations = blocks.getConfigurationSection("locations.");
		// When the section is missing, locs keeps its current contents.
		if (locations != null){
			locs = locations.getKeys(false);
		}
	}
	
	public static void addBlock(CommandSender sender, Location loc, String name){
		// Only the name is checked for duplicates. Adding a second name at the same coordinates
		// points the locations entry at the new name.
		if (!blocks.contains("Blocks."+name)){
			blocks.set("Blocks."+name+".if", "");
			blocks.set("Blocks."+name+".event", "");
			blocks.set("Blocks."+name+".intx", loc.getBlockX());
			blocks.set("Blocks."+name+".inty", loc.getBlockY());
			blocks.set("Blocks."+name+".intz", loc.getBlockZ());
			blocks.set("Blocks."+name+".world", loc.getWorld().getName());
			blocks.set("Blocks."+name+".destructable", false);
			blocks.set("Blocks."+name+".blockid", loc.getBlock().getTypeId());
			// Location key format: a block at 10,64,-3 gives "10,64,-3". hasLocations and
			// getBlockname rebuild the same string, and delBlock reads the copy stored here.
			String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ();
			blocks.set("Blocks."+name+".locationstring", loca);
			// A timer of 0 is stored without registering with TimedManager, matching setTimer,
			// which registers only positive values.
			blocks.set("Blocks."+name+".timer", 0);
			blocks.set("locations."+loca+".name", name);
			locs.add(loca);
			Blockfile.saveBlocks();
			sender.sendMessage("The block: " + name + " has been added.");
		}else { sender.sendMessage("The block: " + name + " already excists.");}
	}
	
	public static void setTimerRepeat(String bname, boolean repeat){
		blocks.set("Blocks."+bname+".timerrepeat", repeat);
	}
	
	public static Boolean getTimerRepeat(String bname) {
		return blocks.getBoolean("Blocks."+bname+".timerrepeat");
	}
	
	public static int getTimer(String bname) {
		return blocks.getInt("Blocks."+bname+".timer");
	}
	
	public static void setTimer(String bname, int time) {
		// Zero or negative times are stored but not passed to TimedManager.
		if (time > 0){TimedManager.addTimerBlock(bname, time);}
		blocks.set("Blocks."+bname+".timer", time);
		Blockfile.saveBlocks();
	}
	 
	public static int getBlockid(String name) {
		return blocks.getInt("Blocks."+name+".blockid");
	}

	public static void setDestructable(CommandSender sender, String bname, String bool){
		if (blocks.contains("Blocks."+bname)){
			// Any text other than "true", in any letter case, makes the block indestructable.
			if (bool.equalsIgnoreCase("true")){
			blocks.set("Blocks."+bname+".destructable", true);
			sender.sendMessage("The block: " + bname + " is now destructable.");
			}else {
				blocks.set("Blocks."+bname+".destructable", false);
				sender.sendMessage("The block: " + bname + " is now indestructable.");
			}		
		}else { sender.sendMessage("The block: " + bname + " deasn't excist.");}
	}
	
	public static void addBlockEvent(CommandSender sender, String name, String event){
		
		if (blocks.contains("Blocks."+name)){
			// A block holds at most one event. Every other method takes the first event key, so a
			// second event is refused rather than added.
			if (getEvents(name).isEmpty()){
			// One empty list is stored as the event's list. The index starts at 0 and the boolean
			// options at false.
			List<String> blocklist = new ArrayList<String>();
			// An unrecognised event name matches no branch, so nothing is set, saved or reported.
			if (event.equalsIgnoreCase("teleport")){
				blocks.set("Blocks."+name+".event.teleport.index", 0);
				blocks.set("Blocks."+name+".event.teleport.locationblocks", blocklist);
				blocks.set("Blocks."+name+".event.teleport.random", false);
				blocks.set("Blocks."+name+".event.teleport.once", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " now has event " + event +".");
			} else if (event.equalsIgnoreCase("spawnmob")){
				blocks.set("Blocks."+name+".event.spawnmob.index", 0);
				blocks.set("Blocks."+name+".event.spawnmob.mobs", blocklist);
				blocks.set("Blocks."+name+".event.spawnmob.random", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " now has event " + event +".");
			} else if (event.equalsIgnoreCase("changeblock")){
				blocks.set("Blocks."+name+".event.changeblock.index", 0);
				blocks.set("Blocks."+name+".event.changeblock.blockids", blocklist);
				blocks.set("Blocks."+name+".event.changeblock.random", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " now has event " + event +".");
			} else if (event.equalsIgnoreCase("activateblock")){
				blocks.set("Blocks."+name+".event.activateblock.index", 0);
				blocks.set("Blocks."+name+".event.activateblock.blocks", blocklist);
				blocks.set("Blocks."+name+".event.activateblock.random", false);
				blocks.set("Blocks."+name+".event.activateblock.all", false);
				blocks.set("Blocks."+name+".event.activateblock.once", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " now has event " + event +".");
			} else if (event.equalsIgnoreCase("docommand")){
				blocks.set("Blocks."+name+".event.docommand.index", 0);
				blocks.set("Blocks."+name+".event.docommand.blocks", blocklist);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " now has event " + event +".");
			}
			} else { sender.sendMessage("This block already has an event."); }
		} else { sender.sendMessage("This block doesn't excist."); }
	}
	
	public static void setblockindex(String name){
		// The block must already have an event, or taking element 0 of the empty array throws.
		blocks.set("Blocks."+name+".event." + getEvents(name).toArray()[0] + ".index", 0);
	}
	
	public static void setBlockList(CommandSender sender, String[] args){
		// args[0] is the block name and the rest are entries. With a teleport event, "gate a b"
		// puts a and b ahead of the existing list. changeblock and activateblock replace their
		// lists, and docommand joins the entries into one command.
		if (!getEvents(args[0]).isEmpty()){
		String eventname = (String) (getEvents(args[0]).toArray()[0]);
		List<String> blist = new ArrayList<String>();
		for(int i=1;i<args.length;i++){ blist.add(args[i]); }
		if (eventname.equalsIgnoreCase("teleport")){
			blist.addAll(blocks.getStringList("Blocks."+args[0]+".event.teleport.locationblocks"));
			blocks.set("Blocks."+args[0]+".event.teleport.locationblocks", blist);
			sender.sendMessage("Blocks added to teleport list for block: " + args[0]);
		} else if (eventname.equalsIgnoreCase("spawnmob")){
			List<String> moblist = new ArrayList<String>();
			moblist.addAll(blocks.getStringList("Blocks."+args[0]+".event.spawnmob.mobs"));
			// j runs from 1 to blist.size(), which equals args.length - 1, so every entry is
			// checked. Names that are not entity types are dropped without a message.
			for(int j=1;j<blist.size()+1;j++){ if (isEntityType(args[j].toUpperCase())){ moblist.add(args[j]); } }
			blocks.set("Blocks."+args[0]+".event.spawnmob.mobs", moblist);
			sender.sendMessage("Mobs added to spawnlist for block: " + args[0]);
		} else if (eventname.equalsIgnoreCase("changeblock")){
			blocks.set("Blocks."+args[0]+".event.changeblock.blockids", blist);
			sender.sendMessage("Blockids added to idlist for block: " + args[0]);
		} else if (eventname.equalsIgnoreCase("activateblock")){
			blocks.set("Blocks."+args[0]+".event.activateblock.blocks", blist);
			sender.sendMessage("Blocks added to activatelist for block: " + args[0]);
		} else if (eventname.equalsIgnoreCase("docommand")){
			int length = blist.size();
			String bcommand = "";
			for (int k = 0; k < length; k++){
				// Entries "say" and "hi" give "say hi " with a trailing space, which is stored as
				// a one-element list.
				bcommand = bcommand+blist.get(k)+" ";
			}
			blist.clear();
			blist.add(bcommand);
			blocks.set("Blocks."+args[0]+".event.docommand.blocks", blist);
			sender.sendMessage("Blocks added to commandlist for block: " + args[0]);
		}
		Blockfile.saveBlocks();
		}
		else { sender.sendMessage("The block: " + args[0] + "doesn't have an event"); }
	}

	public static void seteffectconf(CommandSender sender, String name, String config, boolean bool){
		if (getBlocknames().contains(name)){
			if (!getEvents(name).isEmpty()){
				// The option is written under the block's first event, so "random" on a teleport
				// block sets event.teleport.random. Any option name is accepted.
				blocks.set("Blocks."+name+".event." + getEvents(name).toArray()[0]+"."+config, bool);
				sender.sendMessage("The block: " + name + " now has option: " + config+bool);
				Blockfile.saveBlocks();
				actionManager.reloadonce(name);
			} else { sender.sendMessage("This block doesnt have an event yet."); }
		} else { sender.sendMessage("The block: " + name + " doesnt excist."); }
	}
	
	public static void addBlockif(CommandSender sender, String name, String ifs){
		if (blocks.contains("Blocks."+name)){
			// Only these four triggers are accepted. Choosing onpower also records the name in
			// BlockScriptEventManager's saved list.
			if (ifs.equalsIgnoreCase("onhit") || ifs.equalsIgnoreCase("ondestroy") || ifs.equalsIgnoreCase("onwalkover") || ifs.equalsIgnoreCase("onpower")){
				if (ifs.equalsIgnoreCase("onpower")){
					BlockScriptEventManager.insert(name);
				}
				blocks.set("Blocks."+name+".if", ifs);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: " + name + " will now react " + ifs +".");
			} else { sender.sendMessage("The 'if': " + ifs + " doesn't excist."); }
		} else { sender.sendMessage("The block: " + name + " doesnt excist."); }
	}

	public static void delBlock(CommandSender sender, String name){
		if (blocks.contains("Blocks." + name)){
			// The trigger is read before the section is cleared. addBlock stores an empty string
			// here, so a block without a trigger compares as not onpower.
			if(blocks.getString("Blocks."+name+".if").equalsIgnoreCase("onpower")){
				BlockScriptEventManager.remove(name);
			}
			// The stored locationstring is used to clear both the locations mapping and the cache
			// entry.
			String loca = blocks.getString("Blocks."+name+".locationstring");

			blocks.set("Blocks." + name, null);
			blocks.set("locations."+loca, null);
			locs.remove(loca);
			
			Blockfile.saveBlocks();
			sender.sendMessage("The block: " + name + " has been deleted");
		} else { sender.sendMessage("The block: " + name + " doesn't excist"); }
	}
	
	/**
	 * True when EntityType.fromName resolves the name as given. setBlockList passes it in upper
	 * case.
	 */
	public static boolean isEntityType(String name) {
	    for(EntityType entity : EntityType.values())
	        if(EntityType.fromName(name) != null)return true;
	    return false;
	}

	public static boolean isdestructable(String name){
		return blocks.getBoolean("Blocks."+name+".destructable");
	}
	
	public static boolean hasBlockif(String name, String bif){
		// An unknown name gives false instead of reading a missing if value.
		if (blocks.contains("Blocks."+name)){
			return (blocks.getString("Blocks."+name+".if").equalsIgnoreCase(bif));
		} else return false;
	}
	
	public static boolean hasLocations(Location loc){
		// Matches on x, y and z only, because the world is not part of the key.
		String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ();
		if (locs.contains(loca)){
			return true;
		} else { return false; }
	}
	
	public static Set<String> getEvents(String name){
		// Returns the keys of the event section, or an empty set when the block or its event is
		// missing. Callers take element 0 as the block's single event.
		ConfigurationSection events = blocks.getConfigurationSection("Blocks."+name+".event");
		Set<String> ev = new HashSet<String>();
		if (events != null){
			ev = events.getKeys(false);
		}
		return ev;
	}
	
	public static Set<String> getBlocknames(){
		ConfigurationSection events = blocks.getConfigurationSection("Blocks");
		Set<String> ev = new HashSet<String>();
		if (events != null){
			ev = events.getKeys(false);
		}
		return ev;
	}
	
	public static boolean geteffectconf(String name, String event, String config){
				// A missing option reads as false.
				return blocks.getBoolean("Blocks."+name+".event." + event + "."+config);
	}
	
	public static List<String> geteffectlist(String name, String event){
		// Event names are compared case-sensitively here, unlike in addBlockEvent. An unknown name
		// returns null, whereas getBlocklist returns an empty list.
		if (event.equals("activateblock")){ 
			return blocks.getStringList("Blocks."+name+".event."+event+".blocks"); 
		} else if (event.equals("docommand")){ 
			return blocks.getStringList("Blocks."+name+".event."+event+".blocks"); 
		} else if (event.equals("changeblock")){
			return blocks.getStringList("Blocks."+name+".event."+event+".blockids");
		} else if (event.equals("spawnmob")){
			return blocks.getStringList("Blocks."+name+".event."+event+".mobs");
		} else if (event.equals("teleport")){
			return blocks.getStringList("Blocks."+name+".event."+event+".locationblocks");
		} else return null;
	}
	
	public static String getBlockname(Location loc){
		String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ();
		// Returns null when no name is mapped to these coordinates.
		if (blocks.contains("locations."+loca)){
			return blocks.getString("locations."+loca+".name");
		} else return null;
	}
	
	public static Location getBlockLoc(String name){
		int intx = blocks.getInt("Blocks."+name+".intx");
		int inty = blocks.getInt("Blocks."+name+".inty");
		int intz = blocks.getInt("Blocks."+name+".intz");
		String worldname = blocks.getString("Blocks."+name+".world");
		// Bukkit.getWorld returns null when the saved world is not loaded, and the Location is
		// then built with that null world.
		return new Location(Bukkit.getWorld(worldname), intx, inty, intz);
	}
	
	public static String getBlockif(String name){
		return blocks.getString("Blocks."+name+".if");
	}
	
	public static List<String> getBlocklist(String name, String effect){
		List<String> blocklist = new ArrayList<String>();
		// Uses the same list keys per event as geteffectlist.
		if (effect.equals("teleport")){
			blocklist = blocks.getStringList("Blocks."+name+".event.teleport.locationblocks");
		} else if (effect.equals("spawnmob")){
			blocklist = blocks.getStringList("Blocks."+name+".event.spawnmob.mobs");
		} else if (effect.equals("changeblock")){
			blocklist = blocks.getStringList("Blocks."+name+".event.changeblock.blockids");
		} else if (effect.equals("activateblock")){
			blocklist = blocks.getStringList("Blocks."+name+".event.activateblock.blocks");
		} else if (effect.equals("docommand")){
			blocklist = blocks.getStringList("Blocks."+name+".event.docommand.blocks");
		}
		return blocklist;
	}
	
	// Advances the stored index, wrapping back to 0 once it reaches maxint.
	public static void setIndex(String name, String effect, int maxint){
		// A missing index reads as 0. With maxint 3, successive calls store 1, 2, 0, 1. An effect
		// name outside the five events is never wrapped and keeps counting up.
		int dex = blocks.getInt("Blocks."+name+".event."+effect+".index");
		dex++;
		if (effect.equals("teleport")){
			if (dex >= maxint){ dex=0; }
		} 
		if (effect.equals("spawnmob")){
			if (dex >= maxint){ dex=0; }
		} 
		if (effect.equals("changeblock")){
			if (dex >= maxint){ dex=0; }
		} 
		if (effect.equals("activateblock")){
			if (dex >= maxint){ dex=0; }
		}
		if (effect.equals("docommand")){
			if (dex >= maxint){ dex=0; }
		}
		blocks.set("Blocks."+name+".event."+effect+".index", dex);
	}
	
	public static int getIndex(String name, String effect, int maxint){
		// The index advances before it is read. After a reset, the first call returns 1 when
		// maxint is above 1, and with maxint 1 or less it always returns 0.
		setIndex(name, effect, maxint);
		return blocks.getInt("Blocks."+name+".event."+effect+".index");
	}
	

}
