/*
 * Keeps scripted-block definitions in one shared static FileConfiguration under "Blocks.<name>".
 * Each block's coordinates are also indexed under "locations.<x,y,z,world>" as a list of names,
 * and the in-memory set locs mirrors those keys. Commands build a block up in steps: addBlock
 * writes defaults, addBlockif sets the trigger, addBlockEvent creates a single event section,
 * setBlockList fills its list and seteffectconf sets its flags. setBlocks must run before any
 * method that reads blocks, and setLocations then loads the location keys. Per-player listing
 * state and per-block cooldown expiry times live only in static maps keyed by name.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Blocker {
	
	/**
	 * Null until setBlocks assigns it; every method that reads it dereferences it without a null
	 * check.
	 */
	static FileConfiguration blocks = null;
	public static FileConfiguration getBlocks() { return blocks; }
	
	/**
	 * Location keys in the same "x,y,z,world" form that addBlock builds; addBlock adds to it,
	 * delBlock removes from it and hasLocations reads it.
	 */
	static Set<String> locs = new HashSet<String>();
	
	/**
	 * ccolor colours the plain hint text and ccolr the suggested command inside the hint messages.
	 */
	static ChatColor ccolor = ChatColor.GREEN;
	static ChatColor ccolr = ChatColor.DARK_GREEN;
	
	//////////////////
	//general stuff//
	////////////////
	
	
	public static Map<String,Boolean> listing = new HashMap<String, Boolean>();
	/**
	 * Maps a player's name to a stored string; the key is the name, so the value is not tied to
	 * the Player object.
	 */
	public static Map<String,String> listingname = new HashMap<String, String>();
	
	public static void setlistingname(Player player, String name) {
		listingname.put(player.getName(), name);
	}
	
	public static String getlistingname(Player player) {
		return listingname.get(player.getName());
	}
	
	/**
	 * Flips the player's flag and treats a missing entry as false, so the calls go absent -> true
	 * -> false -> true.
	 */
	public static void setlisting(Player player) {
		if(listing.containsKey(player.getName())) {
			if(listing.get(player.getName())) {
				listing.put(player.getName(), false);
			} else {
				listing.put(player.getName(), true);
			}
		} else { listing.put(player.getName(), true); }
	}
	
	/**
	 * Players who never toggled read as false.
	 */
	public static boolean getlisting(Player player) {
		if(listing.containsKey(player.getName())) {
			return listing.get(player.getName());
		}
		return false;
	}
	
	/**
	 * Seeds both root keys with empty strings only when "Blocks" is missing. Those values are not
	 * sections, so getConfigurationSection on them yields null until a block is written below
	 * them; getBlocknames and setLocations allow for that.
	 */
	public static void setBlocks(FileConfiguration conf) {
	blocks = conf;
	if(!blocks.contains("Blocks")) { blocks.set("Blocks","");  blocks.set("locations", ""); }
	}
	
	public static void setLocations() {
	// The child keys of this section are the location strings; when the section is missing, locs
	// keeps whatever it already held.
	ConfigurationSection locations = blocks.getConfigurationSection("locations.");
	if(locations!=null) { locs = locations.getKeys(false); }
	}
	
	/**
	 * Stores one less than the given number, so "5" is saved as 4. Integer.parseInt throws
	 * NumberFormatException on non-numeric text, and nothing is saved for unknown names.
	 */
	public static void setblockhealth(CommandSender sender, String bname, String health) {
		if(blocks.contains("Blocks."+bname)) {
			blocks.set("Blocks."+bname+".health", (Integer.parseInt(health)-1));
			Blockfile.saveBlocks();
		} else { sender.sendMessage("this block doesn't excist"); }
	}
	
	/**
	 * Subtracts and clamps at zero, e.g. health 4 minus 6 stores 0. Unknown names are ignored, and
	 * the change is not written to disk here.
	 */
	public static void takeblockhealth(String bname,int amount) {
		if(blocks.contains("Blocks."+bname)) {
			int health = blocks.getInt("Blocks."+bname+".health");
			health = health - amount;
			if(health < 0) { health = 0; }
			blocks.set("Blocks."+bname+".health", health);
		}
	}
	
	/**
	 * An unknown name also returns 0, the same as a block with no health left.
	 */
	public static int getblockhealth(String bname) { if(blocks.contains("Blocks."+bname)) { return blocks.getInt("Blocks."+bname+".health"); } return 0; }
	

	/**
	 * Resolves the sender to a player through CommandLine.playercheck and looks up every name
	 * registered at the block the player targets within 25 blocks. When no name is registered
	 * there, nothing is sent.
	 */
	public static void getinfo(CommandSender sender) {
		Player player = CommandLine.playercheck(sender);
		List<String> names = getBlockname(player.getTargetBlock(null,25).getLocation());
		if(names!=null) {
		for(String name : names) {
		player.sendMessage(ChatColor.AQUA+"Blockname: "+ChatColor.GREEN+name);
		int x = blocks.getInt("Blocks."+name+".intx");
		int y = blocks.getInt("Blocks."+name+".inty");
		int z = blocks.getInt("Blocks."+name+".intz");
		player.sendMessage(ChatColor.AQUA+"Location: "+ChatColor.GREEN+"(x:"+x+" y: "+y+" z: "+z+")");
		player.sendMessage(ChatColor.AQUA+"Will react on: "+ChatColor.GREEN+blocks.getString("Blocks."+name+".if"));
		// The first key is shown as the block's event; a block without one shows an empty event.
		Set<String> keys = getEvents(name);
		Object[] events = keys.toArray();
		player.sendMessage(ChatColor.AQUA+"Event: "+ChatColor.GREEN+(events.length > 0 ? events[0].toString() : ""));
		player.sendMessage(ChatColor.AQUA+"Destroyable: "+ChatColor.GREEN+blocks.getBoolean("Blocks."+name+".destructable"));
		player.sendMessage(ChatColor.AQUA+"Timer: "+ChatColor.GREEN+blocks.getInt("Blocks."+name+".timer")); 
		player.sendMessage(ChatColor.AQUA+"Timer will repeat: "+ChatColor.GREEN+blocks.getBoolean("Blocks."+name+".timerrepeat")); } }
	}
	
	
	public static boolean hasname(String name) {
		if(blocks.contains("Blocks."+name)) { return true; }
		return false;
	}

	
	
	/**
	 * Block name -> epoch milliseconds after which the block may fire again. The map is never
	 * written to the configuration.
	 */
	public static Map<String,Long> cooldown = new HashMap<String, Long>();
	
	/**
	 * The time is in seconds; doCooldown converts it to milliseconds.
	 */
	public static void setCooldown(CommandSender sender, String bname,int time) {
		blocks.set("Blocks."+bname+".cooldown", time);
		sender.sendMessage("The block "+bname+" now has a cooldown of: "+time+" seconds");
		Blockfile.saveBlocks();
	}
	
	/**
	 * Returns true when the block may fire and arms the next expiry. With a cooldown of 3: a call
	 * at 10000 ms stores 13000 and returns true; a call at 12000 returns false; a call at 13001
	 * returns true and stores 16001. A cooldown of 0 or below always returns true and leaves the
	 * map untouched.
	 */
	public static boolean doCooldown(String bname) {
		int cdown = blocks.getInt("Blocks."+bname+".cooldown");
		if(cdown>0) {
			Long timenow = System.currentTimeMillis();
			long mcdown = cdown * 1000;
			if(cooldown.containsKey(bname)) {
				if(cooldown.get(bname)<timenow) { cooldown.put(bname, timenow+mcdown); return true; }
			} else { cooldown.put(bname, timenow+mcdown); return true; }
		} else { return true; }
		return false;
	}
	
	public static void setKey(CommandSender sender,String bname,int id) {
		blocks.set("Blocks."+bname+".keyid", id);
		sender.sendMessage("The block "+bname+" now has the key: "+id);
		Blockfile.saveBlocks();
	}
	
	/**
	 * A stored id below zero (addBlock's default of -1) accepts any key; otherwise only an exact
	 * match passes. An unknown block reads as 0, so only id 0 matches it.
	 */
	public static boolean hasKey(String bname, int id) {
		int id2 = blocks.getInt("Blocks."+bname+".keyid");
		if(id2<0) { return true; }
		if(id == id2) { return true; }
		return false;
	}
	
	
	
	
	/**
	 * Rejects a duplicate name, then writes every default field. It builds the location key, e.g.
	 * "10,64,-3,world", in the same form that hasLocations and getBlockname build, so those
	 * lookups find the block. Several names may share one location.
	 */
	public static void addBlock(CommandSender sender,Location loc, String name) {
		if(!blocks.contains("Blocks."+name)) {
			
			blocks.set("Blocks."+name+".if", "");
			blocks.set("Blocks."+name+".timerrepeat", false);
			blocks.set("Blocks."+name+".timer", 0);
			blocks.set("Blocks."+name+".event", "");
			
			blocks.set("Blocks."+name+".intx", loc.getBlockX());
			blocks.set("Blocks."+name+".inty", loc.getBlockY());
			blocks.set("Blocks."+name+".intz", loc.getBlockZ());
			blocks.set("Blocks."+name+".world", loc.getWorld().getName());
			blocks.set("Blocks."+name+".destructable", false);
			blocks.set("Blocks."+name+".keyid", -1);
			blocks.set("Blocks."+name+".cooldown", 0);
			
			// Records the numeric type id of the block currently at that spot.
			blocks.set("Blocks."+name+".blockid", loc.getBlock().getTypeId());
			
			String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ()+","+loc.getWorld().getName();
			blocks.set("Blocks."+name+".locationstring", loca);
			
			blocks.set("Blocks."+name+".timer", 0);
			blocks.set("Blocks."+name+".health", 0);
			
			
			// A second block at the same coordinates is appended to the name list already stored
			// there.
			if(!blocks.contains("locations."+loca)) {
				List<String> names = new ArrayList<String>();
				names.add(name);
				blocks.set("locations."+loca+".name", names);
			} else {
				List<String> names = blocks.getStringList("locations."+loca+".name");
				names.add(name);
				blocks.set("locations."+loca+".name", names);
			}
			
			// Keeps the in-memory set in step with the file, so hasLocations sees the new block
			// without calling setLocations again.
			locs.add(loca);
			Blockfile.saveBlocks();
			sender.sendMessage("The block: "+name+" has been added.");
			sender.sendMessage(ccolor+"now try doing"+ccolr+"/setif "+name+" [onhit/onwalkover/ondestroy/onpower]");
		
		} else { sender.sendMessage("The block: "+name+" already excists."); }
	}
	
	/**
	 * Any text other than "true" (any case) counts as false. TimedManager is told either way, but
	 * the file is not saved here.
	 */
	public static void setTimerRepeat(String bname, String repeat) {
		if(repeat.equalsIgnoreCase("true")) {
			blocks.set("Blocks."+bname+".timerrepeat", true);
			TimedManager.addRepeat(bname,true);
		} else { blocks.set("Blocks."+bname+".timerrepeat", false); 
		TimedManager.addRepeat(bname,false); }
		
	}
	
	public static Boolean getTimerRepeat(String bname) {
		return blocks.getBoolean("Blocks."+bname+".timerrepeat");
	}
	
	public static int getTimer(String bname) { return blocks.getInt("Blocks."+bname+".timer"); }
	
	/**
	 * A time of zero or below is ignored completely: it is neither registered with TimedManager
	 * nor stored.
	 */
	public static void setTimer(String bname, int time) {
		if(time>0) { 
		TimedManager.addTimerBlock(bname,time);
		blocks.set("Blocks."+bname+".timer", time);
		Blockfile.saveBlocks();
		}
	}
	
	
	
	public static int getBlockid(String name) {
		return blocks.getInt("Blocks."+name+".blockid");
	}
	
	/**
	 * Only "true" (any case) makes the block destructable; the change is not saved to disk here.
	 */
	public static void setDestructable(CommandSender sender, String bname,String bool) {
		if(blocks.contains("Blocks."+bname)) {
			if(bool.equalsIgnoreCase("true")) { blocks.set("Blocks."+bname+".destructable", true);
			sender.sendMessage("The block: "+bname+" is now destructable."); }
			else { blocks.set("Blocks."+bname+".destructable",false); sender.sendMessage("The block: "+bname+" is now indestructable."); 
			}
		} else { sender.sendMessage("The block: "+bname+" deasn't excist."); }
	}
	
	/**
	 * Writes under event.changeblock whatever event the block actually has; the time is in
	 * seconds.
	 */
	public static void setReset(CommandSender sender,String bname,int id,int time) {
		blocks.set("Blocks."+bname+".event.changeblock.resettimer", time);
		blocks.set("Blocks."+bname+".event.changeblock.resetid", id);
		sender.sendMessage("This block will now reset to its original form after: "+time+" seconds");
		Blockfile.saveBlocks();
	}
	
	/**
	 * A reset time of 0 does nothing. Otherwise the seconds are multiplied by 20 (3 becomes 60)
	 * and passed with the block's stored location to myTimer.BlockReset.
	 */
	public static void doReset(String bname) {
		int time =blocks.getInt("Blocks."+bname+".event.changeblock.resettimer");
		if(time>0) {
		time= time * 20;
		Location loc = Blocker.getBlockLoc(bname);
		myTimer.BlockReset(loc, time, bname); }
	}
	
	/**
	 * Sets the block at loc to the stored resetid, which reads as 0 when unset.
	 */
	public static void resetBlock(String blockname,Location loc) {
		int id = blocks.getInt("Blocks."+blockname+".event.changeblock.resetid");
		loc.getBlock().setTypeId(id);	
	}
	
	/**
	 * Gives the block its single event. Each branch creates the event section with index 0, an
	 * empty list and its option flags, then saves. An unrecognised event name writes nothing and
	 * sends no message.
	 */
	public static void addBlockEvent(CommandSender sender, String name,String event) {
		if(blocks.contains("Blocks."+name)) {
			// addBlock stores "event" as an empty string rather than a section, so a new block has
			// no event keys and passes this check.
			if(getEvents(name).isEmpty()) {
			List<String> blocklist = new ArrayList<String>();
			if(event.equalsIgnoreCase("teleport")) {
				blocks.set("Blocks."+name+".event.teleport.index", 0);
				blocks.set("Blocks."+name+".event.teleport.locationblocks", blocklist);
				blocks.set("Blocks."+name+".event.teleport.random", false);
				blocks.set("Blocks."+name+".event.teleport.once", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [list of block names to teleport too]");
				
			} else if(event.equalsIgnoreCase("spawnmob")) {
				blocks.set("Blocks."+name+".event.spawnmob.index", 0);
				blocks.set("Blocks."+name+".event.spawnmob.mobs", blocklist);
				blocks.set("Blocks."+name+".event.spawnmob.random", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [list of mob names to spawn]");
				
			} else if(event.equalsIgnoreCase("changeblock")) {
				blocks.set("Blocks."+name+".event.changeblock.index", 0);
				blocks.set("Blocks."+name+".event.changeblock.blockids", blocklist);
				blocks.set("Blocks."+name+".event.changeblock.random", false);
				blocks.set("Blocks."+name+".event.changeblock.resettimer", 0);
				blocks.set("Blocks."+name+".event.changeblock.resetid", 0);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [list of item ids to change the block too]");
				
			} else if(event.equalsIgnoreCase("spawnitem")) {
				blocks.set("Blocks."+name+".event.spawnitem.index", 0);
				blocks.set("Blocks."+name+".event.spawnitem.itemids", blocklist);
				blocks.set("Blocks."+name+".event.spawnitem.random", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [list of item ids to spawn]");
				
			} else if (event.equalsIgnoreCase("activateblock")) {
				blocks.set("Blocks."+name+".event.activateblock.index", 0);
				blocks.set("Blocks."+name+".event.activateblock.blocks", blocklist);
				blocks.set("Blocks."+name+".event.activateblock.random", false);
				blocks.set("Blocks."+name+".event.activateblock.all", false);
				blocks.set("Blocks."+name+".event.activateblock.once", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [list of blocknames to activate]");
				
			} else if (event.equalsIgnoreCase("docommand")) {
				blocks.set("Blocks."+name+".event.docommand.index", 0);
				blocks.set("Blocks."+name+".event.docommand.commands", blocklist);
				blocks.set("Blocks."+name+".event.docommand.noperm", false);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [command you want to activate]");
				
			} else if (event.equalsIgnoreCase("broadcast")) {
				blocks.set("Blocks."+name+".event.broadcast.index", 0);
				blocks.set("Blocks."+name+".event.broadcast.messages", blocklist);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setlist "+name+" [Message]");
				
			} else if (event.equalsIgnoreCase("freezeplayer")) {
				// freezeplayer gets only an index entry, and it is an empty string rather than 0.
				blocks.set("Blocks."+name+".event.freezeplayer.index", "");
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" now has event "+event+".");
				sender.sendMessage(ccolor+"try adding an block with the activateblock script to deactivate this block and unfreeze the player(s) on it");
				
			}
			
			
			} else { sender.sendMessage("This block already has an event."); }
		
		} else { sender.sendMessage("This block doesn't excist."); }
	}
	
	/**
	 * Resets the index of the block's first event to 0. The block must have an event; with none,
	 * toArray()[0] throws ArrayIndexOutOfBoundsException.
	 */
	public static void setblockindex(String name) {
		blocks.set("Blocks."+name+".event."+getEvents(name).toArray()[0]+".index", 0);
	}
	
	/**
	 * args[0] is the block name and the rest are the values. An unknown block also has no events,
	 * so it falls to the "doesn't have an event" message.
	 */
	public static void setBlockList(CommandSender sender,String[] args) {
			if(!getEvents(args[0]).isEmpty()) {
				String eventname = (String) getEvents(args[0]).toArray()[0];
				List<String> blist = new ArrayList<String>();
					for(int i= 1;i<args.length;i++) {
						blist.add(args[i]);
					}
					
					if(eventname.equalsIgnoreCase("teleport")) {
						// New entries go first and the stored ones follow: stored [a,b] plus args
						// [x,c] gives [c,a,b].
						blist.addAll(blist.size(), blocks.getStringList("Blocks."+args[0]+".event.teleport.locationblocks"));
						blocks.set("Blocks."+args[0]+".event.teleport.locationblocks", blist);
						sender.sendMessage("Blocks added to teleport list for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an option"+ccolr+" /setoption "+args[0]+" [random/once] [true/false]"+ccolor+" or an timer"+ccolr+" /settimer "+args[0]+" [time in seconds] [true/false]");
					} else if (eventname.equalsIgnoreCase("spawnmob")) {
						List<String> moblist = new ArrayList<String>();
						moblist.addAll(blocks.getStringList("Blocks."+args[0]+".event.spawnmob.mobs"));
						// j runs from 1 to blist.size(), which covers args[1] to the last
						// argument.
						for(int j=1;j<blist.size()+1;j++) {
							// Validates the upper-cased name but stores the text as the user typed
							// it.
							if(isEntityType(args[j].toUpperCase())) {
								moblist.add(args[j]); 
							} 
						}
						blocks.set("Blocks."+args[0]+".event.spawnmob.mobs", moblist);
						sender.sendMessage("Mobs added to spawnlist for block: "+args[0]);					
						sender.sendMessage(ccolor+"now try setting an option"+ccolr+" /setoption "+args[0]+" [random] [true/false] "+ccolor+"or an timer"+ccolr+" /settimer "+args[0]+" [time in seconds] [true/false]");
					
					} else if (eventname.equalsIgnoreCase("changeblock")) {
						// changeblock and spawnitem replace the stored list instead of extending
						// it.
						blocks.set("Blocks."+args[0]+".event.changeblock.blockids", blist);
						sender.sendMessage("Blockids added to idlist for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an option "+ccolr+"/setoption "+args[0]+" [random] [true/false] "+ccolor+"or an timer"+ccolr+" /settimer "+args[0]+" [time in seconds] [true/false]");
					
					} else if (eventname.equalsIgnoreCase("spawnitem")) {
						blocks.set("Blocks."+args[0]+".event.spawnitem.itemids", blist);
						sender.sendMessage("Itemids added to idlist for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an option"+ccolr+" /setoption "+args[0]+" [random] [true/false] "+ccolor+"or an timer "+ccolr+"/settimer "+args[0]+" [time in seconds] [true/false]");
					
					} else if (eventname.equalsIgnoreCase("activateblock")) {
						blist.addAll(blist.size(),blocks.getStringList("Blocks."+args[0]+".event.activateblock.blocks"));
						blocks.set("Blocks."+args[0]+".event.activateblock.blocks", blist);
						sender.sendMessage("Blocks added to activatelist for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an option"+ccolr+" /setoption "+args[0]+" [random/once/all] [true/false]"+ccolor+" or an timer "+ccolr+"/settimer "+args[0]+" [time in seconds] [true/false]");
					
					} else if (eventname.equalsIgnoreCase("docommand")) { 
						// Joins all values into one command with a space after each word, so "say
						// hi" becomes "say hi ".
						int length = blist.size();
						String bcommand ="";
						for(int k = 0;k<length;k++) {
							bcommand = bcommand+blist.get(k)+" ";
						}
						// The list is emptied and refilled from the file so that the joined
						// command lands at the end of the existing ones.
						blist.clear();
						blist.addAll(blist.size(), blocks.getStringList("Blocks."+args[0]+".event.docommand.commands"));
						blist.add(bcommand);
						blocks.set("Blocks."+args[0]+".event.docommand.commands", blist);
						sender.sendMessage("Command added to commandlist for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an timer"+ccolr+" /settimer "+args[0]+" [time in seconds] [true/false]");
					
					} else if (eventname.equalsIgnoreCase("broadcast")) {
						int length = blist.size();
						String bcommand ="";
						for(int k = 0;k<length;k++) {
							bcommand = bcommand+blist.get(k)+" ";
						}
						blist.clear();
						blist.addAll(blist.size(), blocks.getStringList("Blocks."+args[0]+".event.broadcast.messages"));
						blist.add(bcommand);
						blocks.set("Blocks."+args[0]+".event.broadcast.messages", blist);
						sender.sendMessage("Message added to list for block: "+args[0]);
						sender.sendMessage(ccolor+"now try setting an timer"+ccolr+" /settimer "+args[0]+" [time in seconds] [true/false]");
					}
				// Saves for every event, including one such as freezeplayer that has no matching
				// branch.
				Blockfile.saveBlocks();
			
			} else {
				sender.sendMessage("The block: "+args[0]+"doesn't have an event");
			}
	}
	
	/**
	 * Writes a boolean flag under the block's first event, e.g. config "random" with true on a
	 * teleport block sets Blocks.<name>.event.teleport.random to true. After saving it calls
	 * actionManager.reloadonce for the block.
	 */
	public static void seteffectconf(CommandSender sender,String name, String config, boolean bool) {
		if(Blocker.getBlocknames().contains(name)) {
		if(!Blocker.getEvents(name).isEmpty()) {
		blocks.set("Blocks."+name+".event."+Blocker.getEvents(name).toArray()[0]+"."+config, bool);
		sender.sendMessage("The block: "+name+" now has option: "+config+" "+bool);
		Blockfile.saveBlocks();
		actionManager.reloadonce(name);
		
		} else { sender.sendMessage("This block doesnt have an event yet."); }
		} else { sender.sendMessage("The block: "+name+" doesnt excist."); }
	}
	
	
	/**
	 * Accepts the four trigger names in any case and stores them as typed. onpower blocks are also
	 * registered with RedstoneManager.
	 */
	public static void addBlockif(CommandSender sender,String name, String ifs) {
		if(blocks.contains("Blocks."+name)) {
			if(ifs.equalsIgnoreCase("onhit") || ifs.equalsIgnoreCase("ondestroy") || ifs.equalsIgnoreCase("onwalkover") || 
				ifs.equalsIgnoreCase("onpower")) {
			
				if(ifs.equalsIgnoreCase("onpower")) { RedstoneManager.insert(name); }
				blocks.set("Blocks."+name+".if", ifs);
				Blockfile.saveBlocks();
				sender.sendMessage("The block: "+name+" will now react "+ifs+".");
				sender.sendMessage(ccolor+"now try doing"+ccolr+" /setthen "+name+" [teleport/spawnmob/activateblock/spawnitem/changeblock/docommand/freezeplayer]");
			} else { sender.sendMessage("The 'if': "+ifs+" doesn't excist."); }
	
		} else { sender.sendMessage("The block: "+name+" doesnt excist."); }
	}
	
	/**
	 * Unregisters onpower blocks from RedstoneManager first. The location string is read before
	 * the block section is removed, because it is needed afterwards to update the location entry.
	 */
	public static void delBlock(CommandSender sender,String name) {
		if(blocks.contains("Blocks."+name)) {
			if(blocks.getString("Blocks."+name+".if").equalsIgnoreCase("onpower")) {
				RedstoneManager.remove(name);
			}
			String loca = blocks.getString("Blocks."+name+".locationstring");
			// Only this name leaves the location entry. The entry, and the key in the in-memory
			// set, go once no name is left there.
			blocks.set("Blocks."+name,null);
			List<String> names = blocks.getStringList("locations."+loca+".name");
			names.remove(name);
			if(names.isEmpty()) { blocks.set("locations."+loca, null); locs.remove(loca); } else { blocks.set("locations."+loca+".name", names); }
			Blockfile.saveBlocks();
			sender.sendMessage("The block: "+name+" has been deleted");
		} else { sender.sendMessage("The block: "+name+" doesn't excist"); }
	}
	
	/**
	 * Returns true exactly when EntityType.fromName recognises the name; the loop index plays no
	 * part in the check.
	 */
	public static boolean isEntityType(String name) {
		EntityType[] types = EntityType.values();
		int size = types.length;
		for(int i=0;i<size;i++) {
			if(EntityType.fromName(name)!=null) { return true; }
		}
		return false;
	}
	
	public static boolean isdestructable(String name) {
		return blocks.getBoolean("Blocks."+name+".destructable");
	}
	
	/**
	 * Compares without regard to case; an unknown name gives false.
	 */
	public static boolean hasBlockif(String name, String bif) {
		
		if(blocks.contains("Blocks."+name)) {
		return (blocks.getString("Blocks."+name+".if").equalsIgnoreCase(bif));
		}
		
		return false;
	}
	
	/**
	 * Checks only the in-memory set, not the configuration, so it depends on setLocations and
	 * addBlock having kept locs current.
	 */
	public static boolean hasLocations(Location loc) {
		String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ()+","+loc.getWorld().getName();
		if(locs.contains(loca)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns only the direct child keys of the event section, or an empty set when that path is
	 * not a section.
	 */
	public static Set<String> getEvents(String name) {
		ConfigurationSection events = blocks.getConfigurationSection("Blocks."+name+".event");
		Set<String> ev = new HashSet<String>();
		if(events!=null) { ev = events.getKeys(false); }
		return ev;
	}
	
	/**
	 * Every block name, or an empty set when "Blocks" is not yet a section.
	 */
	public static Set<String> getBlocknames() {
		ConfigurationSection events = blocks.getConfigurationSection("Blocks");
		Set<String> ev = new HashSet<String>();
		if(events!=null) { ev = events.getKeys(false); }
		return ev;
	}
	
	/**
	 * Unset flags read as false.
	 */
	public static boolean geteffectconf(String name,String event,String config) {
		return blocks.getBoolean("Blocks."+name+".event."+event+"."+config);
		
	}
	
	/**
	 * The match is case-sensitive. Returns null for broadcast, freezeplayer or any other name,
	 * whereas getBlocklist gives an empty list and also handles broadcast.
	 */
	public static List<String> geteffectlist(String name, String event) {
		if(event.equals("activateblock")) {
			return blocks.getStringList("Blocks."+name+".event.activateblock.blocks");
		} else if (event.equals("docommand")) {
			return blocks.getStringList("Blocks."+name+".event.docommand.commands");
		} else if (event.equals("changeblock")) {
			return blocks.getStringList("Blocks."+name+".event.changeblock.blockids");
		} else if (event.equals("spawnmob")) {
			return blocks.getStringList("Blocks."+name+".event.spawnmob.mobs");
		} else if (event.equals("spawnitem")) {
			return blocks.getStringList("Blocks."+name+".event.spawnitem.itemids");
		} else if(event.equals("teleport")) {
			return blocks.getStringList("Blocks."+name+".event.teleport.locationblocks");
			}
		return null;
	}
	
	/**
	 * Null when no block is registered at these coordinates, so callers must check before
	 * iterating.
	 */
	public static List<String> getBlockname(Location loc) {
		String loca = loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ()+","+loc.getWorld().getName();
		if(blocks.contains("locations."+loca)) {
			return blocks.getStringList("locations."+loca+".name");
		} return null;
	}
	
	/**
	 * Builds the location from the stored integer coordinates. Bukkit.getWorld yields null when
	 * the stored world is not loaded.
	 */
	public static Location getBlockLoc(String name) {
		int intx = blocks.getInt("Blocks."+name+".intx");
		int inty = blocks.getInt("Blocks."+name+".inty");
		int intz = blocks.getInt("Blocks."+name+".intz");
		String worldname = blocks.getString("Blocks."+name+".world");
		return new Location(Bukkit.getWorld(worldname),intx,inty,intz);
	}
	
	public static String getBlockif(String name) {
		return blocks.getString("Blocks."+name+".if");
	}

	/**
	 * Starts from an empty list, so an unrecognised effect returns an empty list rather than null.
	 */
	public static List<String> getBlocklist(String name, String effect) {
		List<String> blocklist = new ArrayList<String>();
		if(effect.equals("teleport")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.teleport.locationblocks");
		} else if(effect.equals("spawnmob")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.spawnmob.mobs");
		} else if(effect.equals("changeblock")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.changeblock.blockids");
		} else if(effect.equals("spawnitem")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.spawnitem.itemids");
		} else if(effect.equals("activateblock")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.activateblock.blocks");
		} else if(effect.equals("docommand")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.docommand.commands");
		} else if(effect.equals("broadcast")) {
			blocklist = blocks.getStringList("Blocks."+name+".event.broadcast.messages");
		}
		return blocklist;
	}
	
	/**
	 * Advances the stored index by one and wraps it to 0 at maxint for the six listed effects:
	 * with maxint 3 it goes 0 -> 1 -> 2 -> 0. broadcast is not wrapped, and the new value is not
	 * saved to disk.
	 */
	public static void setIndex(String name,String effect,int maxint) {
		int dex = blocks.getInt("Blocks."+name+".event."+effect+".index");

		dex = dex+1;
		if(effect.equals("teleport") && dex >= maxint) { dex = 0; }
		if(effect.equals("spawnmob") && dex >= maxint) { dex = 0; }
		if(effect.equals("changeblock") && dex >= maxint) { dex = 0; }
		if(effect.equals("spawnitem") && dex >= maxint) { dex = 0; }
		if(effect.equals("activateblock") && dex >= maxint) { dex = 0; }
		if(effect.equals("docommand") && dex >= maxint) { dex = 0; }
	
		blocks.set("Blocks."+name+".event."+effect+".index", dex);
	}
	
	/**
	 * Advances before reading, so the first call on a fresh index of 0 returns 1; with maxint 1 it
	 * always returns 0.
	 */
	public static int getIndex(String name,String effect,int maxint) {
		setIndex(name,effect,maxint);
		return blocks.getInt("Blocks."+name+".event."+effect+".index");
	}
	
}
