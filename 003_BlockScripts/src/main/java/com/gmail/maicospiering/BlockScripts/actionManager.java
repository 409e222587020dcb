/*
 * Carries out a block's scripted effect. The one-argument doAction serves callers without a
 * player, such as TimedManager's timers, and handles only spawnmob, changeblock and activateblock.
 * The player form checks a BlockScripts.use permission for each effect and also handles teleport,
 * freezeplayer, spawnitem and docommand. Each form runs just the first effect found in its fixed
 * order. Targets come from a block's list in Blocker, chosen at random or by Blocker.getIndex. The
 * had map records names already used by "once" blocks, and teleport and activation lookups need an
 * entry there for the source block, which sethad creates for every known block.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class actionManager {
	
	/**
	 * Clears the block's used-once record so every target is available again; names without an
	 * entry are not added to had.
	 */
	public static void reloadonce(String bname){
		List<String> list = new ArrayList<String>();
		if(had.containsKey(bname)){
			had.put(bname, list);
		}
	}
	public static void doAction(String name){
		Set<String> eset = Blocker.getEvents(name);
		// Without a player there is no permission check, and no message when a list is empty.
		if(eset.contains("spawnmob")){
    		boolean random = Blocker.geteffectconf(name, "spawnmob", "random");
    		Location loc = Blocker.getBlockLoc(name);
    		// Mobs appear two blocks above the script block.
    		loc.setY(loc.getBlockY()+2);
    		String entname = getEntName(name,
    				Blocker.getBlocklist(name, "spawnmob"), random);
    		if(entname != null){
    		Spawn(
    				loc,
    				entname
    				);
    		}
    	}else if(eset.contains("changeblock")){
    		boolean random = Blocker.geteffectconf(name, "changeblock", "random");
    		Location loc = Blocker.getBlockLoc(name);
    		int blockid = getblockid(name,
    				Blocker.getBlocklist(name, "changeblock"), random);
    		// Sets the script block's type by numeric id; with an empty list this is the id
    		// Blocker holds for the block.
    		loc.getBlock().setTypeId(blockid);
    	}else if(eset.contains("activateblock") && activating.add(name)){
    		boolean random = Blocker.geteffectconf(name, "activateblock", "random");
    		boolean once = Blocker.geteffectconf(name, "activateblock", "once");
    		boolean all = Blocker.geteffectconf(name, "activateblock", "all");
    		List<String> blist = Blocker.getBlocklist(name, "activateblock");
    		// Without "all", one target is picked; with it, every listed name runs in order,
    		// without the block-name check that getActivateName makes.
    		if(!all){
    		String bname = getActivateName(name,
    				blist, random, once);
    		doAction(bname);
    		}else{
    			int size;
    			if(!blist.isEmpty()){
    				size = blist.size();
    				for(int k = 0; k<size; k++){
    				doAction(blist.get(k));	
    				}
    			}
    		}
    		// Removed after the targets have run, so a later trigger can activate the block again.
    		activating.remove(name);
    	}
	}
	/**
	 * Blocks whose activateblock effect is running, so blocks that activate each other stop after
	 * one round.
	 */
	public static Set<String> activating = new HashSet<String>();
    /**
     * A separate map from FreezerScript.frozen; isfrozen below reads only this one.
     */
    public static Map<String, Boolean> frozen = new HashMap<String, Boolean>(); 
    public static boolean isfrozen(Player player){
    	if(frozen.containsKey(player.getName())){
    		return frozen.get(player.getName());
    	}
    	return false;
    }
	public static void doAction(Player player,String name, boolean activated){
		Set<String> eset = Blocker.getEvents(name);
    	// Only the first effect in this chain's order runs, even when a block has several.
    	if(eset.contains("teleport")){
    		if(player.hasPermission("BlockScripts.use.teleport")){
    		boolean random = Blocker.geteffectconf(name, "teleport", "random");
    		boolean once = Blocker.geteffectconf(name, "teleport", "once");
    		Location loc = getlocation(name,Blocker.getBlocklist(name, "teleport"),random,once);
    		if(loc != null){
    			// Arrival is three blocks above the target's location, and saveteleport then
    			// places the feet one block lower.
    			loc.setY(loc.getY()+3);
    			saveteleport(player,loc);
    		}else{
    			player.sendMessage("there is no more block left");
    		}
    		}
    	}else if(eset.contains("spawnmob")){
    		if(player.hasPermission("BlockScripts.use.spawnmob")){
    		boolean random = Blocker.geteffectconf(name, "spawnmob", "random");
    		Location loc = Blocker.getBlockLoc(name);
    		loc.setY(loc.getBlockY()+2);
    		String entname = getEntName(name,
    				Blocker.getBlocklist(name, "spawnmob"), random);
    		if(entname != null){
    		Spawn(
    				loc,
    				entname
    				);
    		}else{
    			player.sendMessage("There is no mob set");
    		}
    		}
    	}else if(eset.contains("changeblock")){
    		if(player.hasPermission("BlockScripts.use.changeblock")){
    		boolean random = Blocker.geteffectconf(name, "changeblock", "random");
    		Location loc = Blocker.getBlockLoc(name);
    		int blockid = getblockid(name,
    				Blocker.getBlocklist(name, "changeblock"), random);
    		loc.getBlock().setTypeId(blockid);
    		}
    	}else if(eset.contains("freezeplayer")){
    		if(player.hasPermission("BlockScripts.use.freezeplayer")){
    			// activated is true when another block triggered this one; in that case every
    			// player this block froze is released, while direct use toggles the acting player.
    			if(activated){
    				FreezerScript.checkfrozen(name);
    			}else{
    				FreezerScript.changeFrozen(player,name);
    			}
    		}
    	}else if(eset.contains("activateblock")){
    		// The permission is checked before activating.add, so a denied player does not mark
    		// the block as active.
    		if(player.hasPermission("BlockScripts.use.activateblock") && activating.add(name)){
    		boolean random = Blocker.geteffectconf(name, "activateblock", "random");
    		boolean once = Blocker.geteffectconf(name, "activateblock", "once");
    		boolean all = Blocker.geteffectconf(name, "activateblock", "all");
    		List<String> blist = Blocker.getBlocklist(name, "activateblock");
    		if(!all){
    		String bname = getActivateName(name,
    				blist, random, once);
    		// Targets run with activated set to true, so chained freezeplayer blocks release their
    		// players rather than toggle them.
    		doAction(player,bname,true);
    		player.sendMessage("activated block: "+bname);
    		}else{
    			int size;
    			if(!blist.isEmpty()){
    				size = blist.size();
    				for(int k = 0; k<size; k++){
    				doAction(player,blist.get(k),true);	
    				}
    			}
    		}
    		activating.remove(name);
    		}
    	}else if(eset.contains("spawnitem")){
    		if(player.hasPermission("BlockScripts.use.spawnitem")){
    		boolean random = Blocker.geteffectconf(name, "spawnitem", "random");
    		Location loc = Blocker.getBlockLoc(name);
    		// The item drops centred on the script block, one block above it.
    		loc.setX(loc.getBlockX()+.5);
    		loc.setZ(loc.getBlockZ()+.5);
    		loc.setY(loc.getBlockY()+1);
    		ItemStack istack = getitemstack(name, Blocker.getBlocklist(name, "spawnitem"), random);
    		if(istack != null){
    		loc.getWorld().dropItem(loc, istack);
    		}else{
    			player.sendMessage("There is no item set");
    		}
    		}
    	}else if(eset.contains("docommand")){
    		if(player.hasPermission("BlockScripts.use.docommand")){
    			List<String> clist = Blocker.getBlocklist(name, "docommand");
    			if(!clist.isEmpty()){
    			// Only the first command in the list runs, issued as the player, so the player's
    			// own permissions apply.
    			player.performCommand(clist.get(0));
    			}else{
    				player.sendMessage("There is no command set");
    			}
    		}
    }
	}
	/**
	 * List entries are parsed as numeric item ids with Integer.parseInt, so a non-number throws
	 * NumberFormatException; the stack holds one item, and an empty list gives null.
	 */
	private static ItemStack getitemstack(String name, List<String> mlist,
			boolean random) {
		Random gen = new Random();
		if(!mlist.isEmpty()&&random==true){
			int rindex = gen.nextInt(mlist.size());
			return new ItemStack(Integer.parseInt(mlist.get(rindex)),1);
		}else if(!mlist.isEmpty()&&random==false){
			return new ItemStack(Integer.parseInt(mlist.
					get(Blocker.getIndex(name, "spawnitem", mlist.size()))),1);
		}
		return null;
	}
	
	public static void teleport(String pname, Location loc){
    	saveteleport(Bukkit.getPlayer(pname),loc);
    	}
	public static void Spawn(Location loc, String mname){
		// The mob name is upper-cased before EntityType.fromName looks it up.
		loc.getWorld().spawnEntity(loc, EntityType.fromName(mname.toUpperCase()));
	}
	/**
	 * For each source block, the target names already used by once selections; sethad gives each
	 * known block an empty list.
	 */
	public static Map<String, List<String>> had = new HashMap<String, List<String>>(); 
	public static void sethad(){
		Object[] bnames = Blocker.getBlocknames().toArray();
		for(int i = 0; i<bnames.length;i++){
    	had.put((String) bnames[i], new ArrayList<String>());
		}
	}
	/**
	 * Keeps the listed names that are real blocks, then, for once, drops those already in had.
	 * With list B, C, X, where X is not a block, and had holding B, the choice is C, which is
	 * recorded, and the next call returns null. Null also comes back when no listed name is a
	 * block.
	 */
	public static String getActivateName(String bname, List<String> mlist, boolean random, boolean once) {
		int size = mlist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		List<String> old = had.get(bname);
		for(int j = 0; j < size; j++){
			String entname;	
			if(bnames.contains(mlist.get(j))){
			entname = mlist.get(j);
			realist.add(entname);
			if(!old.contains(entname) && once){
			medlist.add(entname);
			}else if(!once){
			medlist.add(entname);
			}
			}	
		}
			if(random==true&&!realist.isEmpty()){
				String bnamer = null;
				int rindex = 0;
				if(!medlist.isEmpty()){
				rindex = gen.nextInt(medlist.size());
				bnamer = medlist.get(rindex);
				}
				if(once&&!medlist.isEmpty()){
				old.add(medlist.get(rindex));
				had.put(bname, old);
				}
				return bnamer;
			}else if(random==false&&!realist.isEmpty()){
				String bnamer = null;
				if(!medlist.isEmpty()){
				// Blocker.getIndex gets the size of the filtered list, so the sequence steps over
				// the remaining names, not the raw list.
				bnamer = medlist.get(Blocker.getIndex(bname, "activateblock", medlist.size()));
				}
				if(once&&!medlist.isEmpty()){
				old.add(bnamer);
				had.put(bname, old);
				}
				return bnamer;
			}
		return null;
	}
	public static String getEntName(String bname, List<String> mlist, boolean random) {
		Random gen = new Random();
		if(!mlist.isEmpty()&&random==true){
			int rindex = gen.nextInt(mlist.size());
			return mlist.get(rindex);
		}else if(!mlist.isEmpty()&&random==false){
			return mlist.get(Blocker.getIndex(bname, "spawnmob", mlist.size()));
		}
		return null;
	}
	public static int getblockid(String bname, List<String> mlist, boolean random) {
		// The block's own id is the fallback when the list is empty.
		int bid = Blocker.getBlockid(bname);
		Random gen = new Random();
		if(!mlist.isEmpty()&&random==true){
			int rindex = gen.nextInt(mlist.size());
			return Integer.parseInt(mlist.get(rindex));

		}else if(!mlist.isEmpty()&&random==false){
			return Integer.parseInt(mlist.get(Blocker.getIndex(bname, "changeblock", mlist.size())));
		}
		return bid;
	}
	/**
	 * Unlike getActivateName, names in had are skipped even when once is off, though new names are
	 * recorded only when once is on.
	 */
	public static Location getlocation(String bname,List<String> blist,boolean random, boolean once) {
		int size = blist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		List<String> old = had.get(bname);
		for(int j = 0; j < size; j++){
			String ename;	
			if(bnames.contains(blist.get(j))){
			ename = blist.get(j);
			realist.add(ename);
			if(!old.contains(ename)){
			medlist.add(ename);
			}
			}	
		}
			if(random==true&&!realist.isEmpty()){
				Location loc = null;
				int rindex = 0;
				if(!medlist.isEmpty()){
				rindex = gen.nextInt(medlist.size());
				}
				if(!medlist.isEmpty()){
				 loc = Blocker.getBlockLoc(medlist.get(rindex));
				}
				if(once&&!medlist.isEmpty()){
				// The name recorded is looked up again from the chosen location with
				// Blocker.getBlockname.
				old.add(Blocker.getBlockname(loc));
				had.put(bname, old);
				}
				return loc;
			}else if(random==false&&!realist.isEmpty()){
				Location loc = null;
				if(!medlist.isEmpty()){
				int rindex = Blocker.getIndex(bname, "teleport", medlist.size());
				 loc = Blocker.getBlockLoc(medlist.get(rindex));
				}
				if(once&&!medlist.isEmpty()){
				old.add(Blocker.getBlockname(loc));
				had.put(bname, old);
				}
				return loc;
			}
			return null;
	}

	/**
	 * Teleports only when both checked blocks, the head at loc and the feet one below, are air
	 * (id 0). Otherwise the player gets a message.
	 */
	public static void saveteleport(Player player,Location loc){
    	boolean hasported = false;
    	Location locfeet = loc.clone();
    	// For a loc at y 67, blocks 67 and 66 are checked and the feet land at 66, centred on x
    	// and z.
    	locfeet.setY(loc.getBlockY()-1);
    	if(loc.getBlock().getTypeId()==0&&locfeet.getBlock().getTypeId()==0){
    		locfeet.setX(locfeet.getBlockX()+.5);locfeet.setZ(locfeet.getBlockZ()+.5);
    		player.teleport(locfeet);
    		hasported = true;
    	}
    	if(!hasported){
    	player.sendMessage("There is something wrong with the location please ask an admin for help or check if something is obstructing it");
    	}
    }
}
