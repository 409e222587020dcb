/*
 * Keeps every block script in one shared FileConfiguration, with two parts. Under "Blocks.<name>"
 * it stores each script's trigger ("if"), its single event with that event's list, options and
 * rotating index, and its timer, health and position. Under "locations.<x,y,z,world>.name" it
 * stores the list of script names placed on that block. setBlocks must run before any other call,
 * and setLocations fills the in-memory location cache from that config. Command handlers create,
 * configure and delete scripts here, and event code reads triggers, lists and indexes back; most
 * writers persist through Blockfile.saveBlocks. Per-player listing flags and names live only in
 * memory maps keyed by player name.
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
     * Shared config that every method reads and writes; it stays null until setBlocks is called,
     * so any earlier call throws.
     */
    static FileConfiguration blocks;
    /**
     * Cache of "x,y,z,world" keys mirroring the "locations" section, so hasLocations can answer
     * without reading the config.
     */
    static Set<String> locs = new HashSet<String>();
    /**
     * Two tones for the hint messages: ccolor for the lead text and ccolr for the suggested
     * command.
     */
    static ChatColor ccolor = ChatColor.GREEN;
    static ChatColor ccolr = ChatColor.DARK_GREEN;
    public static FileConfiguration getBlocks(){
    	return blocks;
    }
    /**
     * Per-player on/off flag keyed by player name; a player with no entry counts as off.
     */
    public static Map<String, Boolean> listing = new HashMap<String, Boolean>();
    /**
     * Per-player name, keyed by player name; getlistingname returns null for a player never set.
     */
    public static Map<String, String> listingname = new HashMap<String, String>();
    public static void setlistingname(Player p, String name){
    	listingname.put(p.getName(), name);
    }
    public static String getlistingname(Player p){
    	return listingname.get(p.getName());
    }
    /**
     * Toggles the flag, and a first call turns it on: absent → true, true → false, false → true.
     */
    public static void setlisting(Player p){
    	if(listing.containsKey(p.getName())){
    		if(listing.get(p.getName())){
    			listing.put(p.getName(), false);
    		}else{
    			listing.put(p.getName(), true);
    		}
    	}else{
    		listing.put(p.getName(), true);
    	}
    }
    public static boolean getlisting(Player p){
    	if(listing.containsKey(p.getName())){
    		return listing.get(p.getName());
    	}else{
    		return false;
    	}
    }
    /**
     * On a fresh config, both sections are seeded with "", which is not a section, so getEvents
     * and getBlocknames return empty sets and setLocations leaves the cache empty until real
     * entries exist.
     */
    public static void setBlocks(FileConfiguration conf){
        blocks = conf;
        if(!blocks.contains("Blocks")){
            blocks.set("Blocks", "");
            blocks.set("locations", "");
        }
    }
    /**
     * Replaces the cache with the top-level keys of "locations"; with no such section, the current
     * cache is kept.
     */
    public static void setLocations(){
    	ConfigurationSection locations = blocks.getConfigurationSection("locations" + ".");
    	  if(locations != null){locs = locations.getKeys(false);}
    }
    
    /**
     * Stores one less than the given number, so "10" is saved as 9; a non-numeric argument makes
     * Integer.parseInt throw before anything is written.
     */
    public static void setblockhealth(CommandSender p, String bname, String health){
    	if(blocks.contains("Blocks." + bname)){
    		blocks.set("Blocks." + bname + ".health",Integer.parseInt(health)-1);
    	}else{
    		p.sendMessage("this block doesn't excist");
    	}
    }
    /**
     * Subtracts and clamps at zero, for example health 3 minus 5 stores 0; unknown names are
     * ignored and nothing is saved here.
     */
    public static void takeblockhealth(String bname, int amount){
    	if(blocks.contains("Blocks." + bname)){
    		int health = blocks.getInt("Blocks." + bname + ".health");
    		health = health - amount;
    		if(health < 0){
    			health = 0;
    		}
    		blocks.set("Blocks." + bname + ".health",health);
    	}
    }
    /**
     * Unknown names read as 0, the same value as a script whose health has run out.
     */
    public static int getblockhealth(String bname){
    	if(blocks.contains("Blocks." + bname)){
    		return blocks.getInt("Blocks." + bname + ".health");
    	}else{
    		return 0;
    	}
    }
    /**
     * Looks at the block the player targets within 25 blocks and prints every script placed on it;
     * a block without scripts gives no output.
     */
    public static void getinfo(CommandSender sender){
    	Player p = CommandLine.playercheck(sender);
    	List<String> names = getBlockname(p.getTargetBlock(null, 25).getLocation());
    	if(names == null){
    		return;
    	}
    	for(String name: names){
    		p.sendMessage(ChatColor.AQUA + "Blockname: " + ChatColor.GREEN + name);
    		int x = blocks.getInt("Blocks." + name + ".intx");
    		int y = blocks.getInt("Blocks." + name + ".inty");
    		int z = blocks.getInt("Blocks." + name + ".intz");
    		
    		p.sendMessage(ChatColor.AQUA + "Location: " + ChatColor.GREEN + "(x:" + x +" y: " + y +" z: " +z + ")");
    		p.sendMessage(ChatColor.AQUA + "Will react on: " + ChatColor.GREEN + blocks.getString("Blocks." + name + ".if"));
    		// A script without an event yet shows an empty event.
    		Set<String> keys = getEvents(name);
    		Object[] events = keys.toArray();
    		p.sendMessage(ChatColor.AQUA + "Event: " + ChatColor.GREEN + (events.length > 0 ? events[0].toString() : ""));
    		p.sendMessage(ChatColor.AQUA + "Destroyable: " + ChatColor.GREEN + blocks.getBoolean("Blocks." + name + ".destructable"));
    		p.sendMessage(ChatColor.AQUA + "Timer: " + ChatColor.GREEN + blocks.getInt("Blocks." + name + ".timer"));
    		p.sendMessage(ChatColor.AQUA + "Timer will repeat: " + ChatColor.GREEN + blocks.getBoolean("Blocks." + name + ".timerrepeat"));
    	}
    }
    /**
     * True when any value sits at "Blocks.<name>", whether or not it is a full script section.
     */
    public static boolean hasname(String name){
    	if(blocks.contains("Blocks." + name)){
    		return true;
    	}else {
    		return false;
    	}
    }
    /**
     * Writes a full default record, then adds the name to the list for its location key, so
     * several scripts can share one block. For example, "a" and then "b" at 10,64,-3 in world "w"
     * give locations.10,64,-3,w.name = [a, b]. An existing name is refused and nothing changes.
     */
    public static void addBlock(CommandSender p, Location loc, String name){
        if(!blocks.contains("Blocks." + name)){
        	blocks.set("Blocks." + name + ".if", "");
        	blocks.set("Blocks." + name + ".timerrepeat", false);
        	blocks.set("Blocks." + name + ".timer", 0);
        	blocks.set("Blocks." + name + ".event", "");
        	blocks.set("Blocks." + name + ".intx", loc.getBlockX());
        	blocks.set("Blocks." + name + ".inty", loc.getBlockY());
        	blocks.set("Blocks." + name + ".intz", loc.getBlockZ());
        	blocks.set("Blocks." + name + ".world", loc.getWorld().getName());
        	blocks.set("Blocks." + name + ".destructable", false);
        	blocks.set("Blocks." + name + ".blockid", loc.getBlock().getTypeId());
        	// Key format "x,y,z,world" must match the one built in hasLocations, getBlockname and
        	// delBlock, or lookups stop finding the block.
        	String loca = loc.getBlockX() + "," +loc.getBlockY() + "," + loc.getBlockZ() + "," +  loc.getWorld().getName();
        	blocks.set("Blocks." + name + ".locationstring", loca);
        	blocks.set("Blocks." + name + ".timer", 0);
        	blocks.set("Blocks." + name + ".health", 0);
        	
        	if(!blocks.contains("locations." + loca)){
        		List<String> names = new ArrayList<String>();
        		names.add(name);
        		blocks.set("locations." + loca + ".name", names);
        	}else{
        		List<String> names =  blocks.getStringList("locations." + loca + ".name");
        		names.add(name);
        		blocks.set("locations." + loca + ".name", names);
        	}
        	// Keeps the cache in step with the config without calling setLocations again.
        	locs.add(loca);
        	Blockfile.saveBlocks();
        	p.sendMessage("The block: "+ name + " has been added.");
        	p.sendMessage(ccolor + "now try doing" + ccolr + "/setif "+ name + " [onhit/onwalkover/ondestroy/onpower]");
        }else{
        	p.sendMessage("The block: "+ name +" already excists.");
        }
    }
    /**
     * Any text other than "true" (in any case) means false; both the config and TimedManager are
     * updated, but no save is triggered here.
     */
    public static void setTimerRepeat(String bname, String repeat){
    	if(repeat.equalsIgnoreCase("true")){
    		blocks.set("Blocks." + bname + ".timerrepeat", true);
    		TimedManager.addRepeat(bname, true);
    	}else{
    		blocks.set("Blocks." + bname + ".timerrepeat", false);
    		TimedManager.addRepeat(bname, false);
    	}
    }
    /**
     * A missing script or value reads as false.
     */
    public static Boolean getTimerRepeat(String bname){
    	return blocks.getBoolean("Blocks." + bname + ".timerrepeat");
    }
    public static int getTimer(String bname){
    	return  blocks.getInt("Blocks." + bname + ".timer");
    }
    /**
     * Zero or negative times are ignored, leaving the stored timer and TimedManager untouched; a
     * positive time is registered with TimedManager before it is stored and saved.
     */
    public static void setTimer(String bname, int time){
    	if(time>0){
    		TimedManager.addTimerBlock(bname, time);
    		blocks.set("Blocks." + bname + ".timer", time);
    		Blockfile.saveBlocks();
    	}
    }
    
    /**
     * Holds the type id the block had when the script was added; 0 if the name is unknown.
     */
    public static int getBlockid(String name){
    	return blocks.getInt("Blocks." + name + ".blockid");
    }
/**
 * Same "true"-or-anything-else rule as setTimerRepeat; the change is not saved here.
 */
public static void setDestructable(CommandSender player, String bname, String bool){
	if(blocks.contains("Blocks." + bname)){
	    	if(bool.equalsIgnoreCase("true")){
	    		blocks.set("Blocks." + bname + ".destructable", true);
	    		player.sendMessage("The block: " + bname + " is now destructable.");
	    	}else{
	    		blocks.set("Blocks." + bname + ".destructable", false);
	    		player.sendMessage("The block: " + bname + " is now indestructable.");
	    	}
	    }else{
        	player.sendMessage("The block: "+ bname +" deasn't excist.");
        }
	}

/**
 * Allows one event per script: once any event key exists, later calls are refused. Each known
 * event gets its index set to 0, an empty list, and its own boolean options. An unrecognised event
 * name writes nothing and sends no message.
 */
public static void addBlockEvent(CommandSender p, String name, String event){
		if(blocks.contains("Blocks." + name)){
			if(getEvents(name).isEmpty()){
				 List<String> blocklist = new ArrayList<String>();
		        if(event.equalsIgnoreCase("teleport")){
		        	blocks.set("Blocks." + name + ".event.teleport.index",0);
		        	blocks.set("Blocks." + name + ".event.teleport.locationblocks", blocklist);
		        	blocks.set("Blocks." + name + ".event.teleport.random", false);
		        	blocks.set("Blocks." + name + ".event.teleport.once", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage( ccolor + "now try doing" + ccolr +" /setlist " + name + " [list of block names to teleport too]");
		        }else if(event.equalsIgnoreCase("spawnmob")){
		        	blocks.set("Blocks." + name + ".event.spawnmob.index",0);
		        	blocks.set("Blocks." + name + ".event.spawnmob.mobs", blocklist);
		        	blocks.set("Blocks." + name + ".event.spawnmob.random", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [list of mob names to spawn]");
		        }else if(event.equalsIgnoreCase("changeblock")){
		        	blocks.set("Blocks." + name + ".event.changeblock.index",0);
		        	blocks.set("Blocks." + name + ".event.changeblock.blockids", blocklist);
		        	blocks.set("Blocks." + name + ".event.changeblock.random", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [list of item ids to change the block too]");
		        }else if(event.equalsIgnoreCase("spawnitem")){
		        	blocks.set("Blocks." + name + ".event.spawnitem.index",0);
		        	blocks.set("Blocks." + name + ".event.spawnitem.itemids", blocklist);
		        	blocks.set("Blocks." + name + ".event.spawnitem.random", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [list of item ids to spawn]");
		        }else if(event.equalsIgnoreCase("activateblock")){
		        	blocks.set("Blocks." + name + ".event.activateblock.index",0);
		        	blocks.set("Blocks." + name + ".event.activateblock.blocks", blocklist);
		        	blocks.set("Blocks." + name + ".event.activateblock.random", false);
		        	blocks.set("Blocks." + name + ".event.activateblock.all", false);
		        	blocks.set("Blocks." + name + ".event.activateblock.once", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [list of blocknames to activate]");
		        }else if(event.equalsIgnoreCase("docommand")){
		        	blocks.set("Blocks." + name + ".event.docommand.index",0);
		        	blocks.set("Blocks." + name + ".event.docommand.commands", blocklist);
		        	blocks.set("Blocks." + name + ".event.docommand.noperm", false);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [command you want to activate]");
		        }else if(event.equalsIgnoreCase("broadcast")){
		        	blocks.set("Blocks." + name + ".event.broadcast.index",0);
		        	blocks.set("Blocks." + name + ".event.broadcast.messages", blocklist);
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "now try doing" + ccolr +" /setlist " + name + " [Message]");
		        }else if(event.equalsIgnoreCase("freezeplayer")){
		        	// Unlike the other events, this one gets an empty-string index and no list.
		        	blocks.set("Blocks." + name + ".event.freezeplayer.index","");
		        	Blockfile.saveBlocks();
			        p.sendMessage("The block: "+ name +" now has event " + event + ".");
			        p.sendMessage(ccolor + "try adding an block with the activateblock script to deactivate this block and unfreeze the player(s) on it");
		        }
			}else{
				p.sendMessage("This block already has an event.");
			}
		}else{
			p.sendMessage("This block doesn't excist.");
		}
	}
/**
 * Resets the rotation of the script's single event to 0; the script must already have an event, or
 * the array access throws.
 */
public static void setblockindex(String name){
	blocks.set("Blocks." + name + ".event." + getEvents(name).toArray()[0] + ".index",0);
}
   
/**
 * args[0] is the script name and the remaining args are the entries. Teleport and activateblock
 * put the new names first and then the old ones, so [x] then "/setlist s y" gives [y, x]. Spawnmob
 * keeps old entries first and appends only names that isEntityType accepts. Changeblock and
 * spawnitem replace the list outright. The config is saved on every path that has an event,
 * including freezeplayer, which has no list branch.
 */
public static void setBlockList(CommandSender p, String[] args){
	if(!getEvents(args[0]).isEmpty()){
		        String eventname = (String) getEvents(args[0]).toArray()[0];
		        List<String> blist = new ArrayList<String>();
		        for(int i = 1; i<args.length; i++){
		        	blist.add(args[i]);
		        }
		        if(eventname.equalsIgnoreCase("teleport")){
		        	blist.addAll(blist.size(), blocks.getStringList("Blocks." + args[0] + ".event.teleport.locationblocks"));
		        	blocks.set("Blocks." + args[0] + ".event.teleport.locationblocks", blist);
			        p.sendMessage("Blocks added to teleport list for block: "+ args[0]);
			        p.sendMessage( ccolor + "now try setting an option" + ccolr + " /setoption " + args[0] + " [random/once] [true/false]" + ccolor + " or an timer" + ccolr + " /settimer " + args[0] + " [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("spawnmob")){
		        	List<String> moblist = new ArrayList<String>();
		        	moblist.addAll(blocks.getStringList("Blocks." + args[0] + ".event.spawnmob.mobs"));
		        	// j runs 1..blist.size(), which equals args.length - 1, so every index stays
		        	// inside args.
		        	for(int j = 1; j<blist.size()+1; j++){
		        		if(isEntityType(args[j].toUpperCase())){
		        			moblist.add(args[j]);
		        		}
		        	}
		        	blocks.set("Blocks." + args[0] + ".event.spawnmob.mobs", moblist);
			        p.sendMessage("Mobs added to spawnlist for block: "+ args[0]);
			        p.sendMessage(ccolor + "now try setting an option" + ccolr + " /setoption " + args[0] + " [random] [true/false] " + ccolor +"or an timer" + ccolr +" /settimer "+ args[0]+" [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("changeblock")){
		        	blocks.set("Blocks." + args[0] + ".event.changeblock.blockids", blist);
			        p.sendMessage("Blockids added to idlist for block: "+ args[0]);
			        p.sendMessage(ccolor + "now try setting an option " + ccolr +"/setoption " + args[0] + " [random] [true/false] " + ccolor + "or an timer"+ccolr +" /settimer "+ args[0]+" [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("spawnitem")){
		        	blocks.set("Blocks." + args[0] + ".event.spawnitem.itemids", blist);
			        p.sendMessage("Itemids added to idlist for block: "+ args[0]);
			        p.sendMessage(ccolor + "now try setting an option" + ccolr + " /setoption "+ args[0]+" [random] [true/false] " + ccolor + "or an timer " + ccolr +"/settimer "+ args[0]+" [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("activateblock")){
		        	blist.addAll(blist.size(), blocks.getStringList("Blocks." + args[0] + ".event.activateblock.blocks"));
		        	blocks.set("Blocks." + args[0] + ".event.activateblock.blocks", blist);
			        p.sendMessage("Blocks added to activatelist for block: "+ args[0]);
			        p.sendMessage(ccolor +"now try setting an option" + ccolr + " /setoption "+ args[0]+" [random/once/all] [true/false]" + ccolor + " or an timer " + ccolr + "/settimer "+ args[0]+" [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("docommand")){
		        	// Joins all entries into one command with a trailing space, so "say hello" is
		        	// stored as "say hello " and appended after the existing commands.
		        	int le = blist.size();
		        	String bcommand = "";
		        	for(int i = 0; i< le; i++){
		        		bcommand = bcommand + blist.get(i) +" ";
		        	}
		        	blist.clear();
		        	blist.addAll(blist.size(), blocks.getStringList("Blocks." + args[0] + ".event.docommand.commands"));
		        	blist.add(bcommand);
		        	blocks.set("Blocks." + args[0] + ".event.docommand.commands", blist);
			        p.sendMessage("Command added to commandlist for block: "+ args[0]);
			        p.sendMessage(ccolor + "now try setting an timer" + ccolr +" /settimer "+ args[0]+" [time in seconds] [true/false]");
		        }else if(eventname.equalsIgnoreCase("broadcast")){
		        	// Builds one message the same way as docommand: args "hi all" become the
		        	// single entry "hi all ".
		        	int le = blist.size();
		        	String bcommand = "";
		        	for(int i = 0; i< le; i++){
		        		bcommand = bcommand + blist.get(i) +" ";
		        	}
		        	blist.clear();
		        	blist.addAll(blist.size(), blocks.getStringList("Blocks." + args[0] + ".event.broadcast.messages"));
		        	blist.add(bcommand);
		        	blocks.set("Blocks." + args[0] + ".event.broadcast.messages", blist);
			        p.sendMessage("Message added to list for block: "+ args[0]);
			        p.sendMessage(ccolor +"now try setting an timer" + ccolr +" /settimer "+ args[0]+" [time in seconds] [true/false]");
		        }
		        Blockfile.saveBlocks();
	}else{
		p.sendMessage("The block: "+ args[0] + "doesn't have an event");
	}
}

/**
 * Accepts any option key and writes it as a boolean under the script's one event, then saves and
 * asks actionManager to reload that script's "once" state. The name is checked against the keys of
 * the "Blocks" section.
 */
public static void seteffectconf(CommandSender p, String name,String config, boolean bool){
	if(getBlocknames().contains(name)){
	if(!getEvents(name).isEmpty()){
	blocks.set("Blocks." + name + ".event." + getEvents(name).toArray()[0] + "." + config, bool);
	p.sendMessage("The block: "+ name + " now has option: " + config + " " + bool);
	Blockfile.saveBlocks();
	actionManager.reloadonce(name);
	}else{
		p.sendMessage("This block doesnt have an event yet.");
	}
	}else{p.sendMessage("The block: " + name +" doesnt excist.");}
	}

/**
 * Only onhit, ondestroy, onwalkover and onpower are accepted, in any case. onpower scripts are
 * also registered with BlockScriptEventManager so power changes can reach them.
 */
public static void addBlockif(CommandSender player, String name, String ifs){
        if(blocks.contains("Blocks." + name)){
        	if(ifs.equalsIgnoreCase("onhit") || ifs.equalsIgnoreCase("ondestroy") || ifs.equalsIgnoreCase("onwalkover") || ifs.equalsIgnoreCase("onpower")){
        		if(ifs.equalsIgnoreCase("onpower")){
        			BlockScriptEventManager.insert(name);
        		}
        		blocks.set("Blocks." + name + ".if", ifs);
        		Blockfile.saveBlocks();
                player.sendMessage("The block: "+ name + " will now react "+ ifs + ".");
                player.sendMessage(ccolor + "now try doing" + ccolr + " /setthen " + name + " [teleport/spawnmob/activateblock/spawnitem/changeblock/docommand/freezeplayer]");
        	}else{
    			player.sendMessage("The 'if': " + ifs + " doesn't excist.");
            }
        }else{
        	player.sendMessage("The block: "+ name + " doesnt excist.");
        }
    }
/**
 * Unregisters onpower scripts, then removes the record and its name from the location list before
 * saving.
 */
public static void delBlock(CommandSender player, String name){
	if(blocks.contains("Blocks." + name)){
		if(blocks.getString("Blocks." + name + ".if").equalsIgnoreCase("onpower")){
			BlockScriptEventManager.remove(name);
		}
		
        // Read before the record is cleared, since the key is needed to find the location entry
        // afterwards.
        String loca = blocks.getString("Blocks." + name + ".locationstring");
		blocks.set("Blocks." + name, null);
        // Takes only this name off the spot; the location entry goes once no name is left.
        List<String> names = blocks.getStringList("locations." + loca + ".name");
        names.remove(name);
        if(names.isEmpty()){
        	blocks.set("locations." + loca, null);
        	locs.remove(loca);
        }else{
        	blocks.set("locations." + loca + ".name", names);
        }
        Blockfile.saveBlocks();
        player.sendMessage("The block: "+ name + " has been deleted");
	}else{
		player.sendMessage("The block: "+ name + " doesn't excist");
	}
}
/**
 * True when EntityType.fromName recognises the upper-cased name that setBlockList passes in.
 */
public static boolean isEntityType(String name) {
    EntityType[] types = EntityType.values();
    for (int i = 0, size = types.length; i < size; i++) {
        if (EntityType.fromName(name) != null) {
        	 return true;
        }
    }
    return false;
}
    
public static boolean isdestructable(String name){
	return blocks.getBoolean("Blocks." + name + ".destructable");
}

    /**
     * Case-insensitive comparison of the stored trigger; unknown names give false.
     */
    public static boolean hasBlockif(String name, String bif){
    	if(blocks.contains("Blocks." + name)){
    		 return blocks.getString("Blocks." + name + ".if").equalsIgnoreCase(bif);
    	}else{return false;}
    }
    /**
     * Checks only the in-memory cache, so it depends on setLocations and addBlock/delBlock having
     * kept that cache current.
     */
    public static boolean hasLocations(Location loc){
    	String loca = loc.getBlockX() + "," +loc.getBlockY() + "," + loc.getBlockZ() + "," + loc.getWorld().getName();
    	
    	if(locs.contains(loca)){
    		return true;
    	}else{return false;}
    }
    /**
     * Returns the keys directly under the script's "event" section. The set is empty when there is
     * no event or when "event" still holds the "" that addBlock writes.
     */
    public static Set<String> getEvents(String name){
    	  ConfigurationSection events = blocks.getConfigurationSection("Blocks." + name + ".event");
    	  Set<String> ev = new HashSet<String>();
    	  if(events != null){ev = events.getKeys(false);}
    	  return ev;
    }
    /**
     * Empty set when "Blocks" is missing or is still the "" placeholder.
     */
    public static Set<String> getBlocknames(){
    	  ConfigurationSection events = blocks.getConfigurationSection("Blocks");
    	  Set<String> ev = new HashSet<String>();
    	  if(events != null){ev = events.getKeys(false);}
    	  return ev;
    }

/**
 * Missing scripts, events or options read as false.
 */
public static boolean geteffectconf(String name, String event, String config){
	return blocks.getBoolean("Blocks." + name + ".event." + event +"." + config);
}
/**
 * Returns null for any event without a list here, such as broadcast or freezeplayer, so callers
 * must check before iterating.
 */
public static List<String> geteffectlist(String name, String event){
	if(event.equals("activateblock")){
		return blocks.getStringList("Blocks." + name +".event.activateblock.blocks");
		}else
			if(event.equals("docommand")){
			return blocks.getStringList("Blocks." + name +".event.docommand.commands");
		}else
			if(event.equals("changeblock")){
			return blocks.getStringList("Blocks." + name +".event.changeblock.blockids");
		}else
			if(event.equals("spawnmob")){
			return blocks.getStringList("Blocks." + name +".event.spawnmob.mobs");
		}else
			if(event.equals("spawnitem")){
			return blocks.getStringList("Blocks." + name +".event.spawnitem.itemids");
		}else
        	if(event.equals("teleport")){
        	return blocks.getStringList("Blocks." + name +".event.teleport.locationblocks");
        	}else{
        		return null;
        	}
}
/**
 * Returns every script name on that block, or null when the location has no entry.
 */
public static List<String> getBlockname(Location loc){
	String loca = loc.getBlockX() + "," +loc.getBlockY() + "," + loc.getBlockZ() + "," +  loc.getWorld().getName();
	if(blocks.contains("locations." + loca)){
		         return blocks.getStringList("locations." + loca  + ".name");
		    }
	        return null;
	    }
    /**
     * Rebuilds the position from the stored integers. If the world is not loaded, Bukkit.getWorld
     * returns null and the Location has no world.
     */
    public static Location getBlockLoc(String name){
        int intx = blocks.getInt("Blocks." + name + ".intx");
        int inty = blocks.getInt("Blocks." + name + ".inty");
        int intz = blocks.getInt("Blocks." + name + ".intz");
        String worldname = blocks.getString("Blocks." + name + ".world");
        return new Location(Bukkit.getWorld(worldname), intx, inty, intz);
    }
    public static String getBlockif(String name){
        return blocks.getString("Blocks." + name + ".if");
    }
    
    /**
     * Like geteffectlist, but an unknown effect gives an empty list instead of null.
     */
    public static List<String> getBlocklist(String name, String effect){
        List<String> blocklist = new ArrayList<String>();
        
        if(effect.equals("teleport")){
            blocklist = blocks.getStringList("Blocks." + name +".event.teleport.locationblocks");
        }else if(effect.equals("spawnmob")){
            blocklist = blocks.getStringList("Blocks." + name +".event.spawnmob.mobs");
        }else if(effect.equals("changeblock")){
            blocklist = blocks.getStringList("Blocks." + name +".event.changeblock.blockids");
        }else if(effect.equals("spawnitem")){
            blocklist = blocks.getStringList("Blocks." + name +".event.spawnitem.itemids");
        }else if(effect.equals("activateblock")){
            blocklist = blocks.getStringList("Blocks." + name +".event.activateblock.blocks");
        }else if(effect.equals("docommand")){
            blocklist = blocks.getStringList("Blocks." + name +".event.docommand.commands");
        }
        return blocklist;
    }
    /**
     * Moves the stored index forward by one and wraps to 0 once it reaches maxint for the six list
     * events. With maxint 3, the index goes 0 → 1 → 2 → 0. Other events, such as broadcast, only
     * count upward.
     */
    public static void setIndex(String name, String effect, int maxint){
    	int dex = blocks.getInt("Blocks." + name +".event."+ effect + ".index");
    	dex++;
    	if(effect.equals("teleport")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	if(effect.equals("spawnmob")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	if(effect.equals("changeblock")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	if(effect.equals("spawnitem")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	if(effect.equals("activateblock")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	if(effect.equals("docommand")){
            if(dex >= maxint){
            	dex = 0;
            }
        }
    	blocks.set("Blocks." + name +".event."+ effect + ".index", dex);
    }
    /**
     * Advances before reading, so a fresh index of 0 with a three-entry list first returns 1. With
     * maxint 1 it always returns 0.
     */
    public static int getIndex(String name, String effect, int maxint){
    	setIndex(name, effect, maxint);
    	return blocks.getInt("Blocks." + name +".event."+ effect + ".index");
    }

}
