/*
 * Carries out a script block's configured effect. doAction takes the first effect found in the
 * block's event set, in a fixed order, reads its options (random, once, all, noperm) and its value
 * list from Blocker, and uses the picker helpers to choose one entry. The static map had
 * remembers, per block, which targets have already been used, and activating keeps blocks that
 * activate each other from recursing. The player-less doAction covers only spawnmob, changeblock,
 * activateblock and broadcast and checks no permission.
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
	 * Replaces the block's used-target list with an empty one so once-effects can choose every
	 * target again; a name with no entry in had is not added.
	 */
	public static void reloadonce(String bname){
		List<String> list = new ArrayList<String>();
		if(had.containsKey(bname)){
			had.put(bname, list);
		}
			
	}
	
	/**
	 * Player-less trigger, called from the powered-block timed event; only the first of these four
	 * effects present in the set runs, and others such as teleport do nothing here.
	 */
	public static void doAction(String name){
		Set<String> eset = Blocker.getEvents(name);
		if (eset.contains("spawnmob")){
			boolean random = Blocker.geteffectconf(name, "spawnmob", "random"); 
			Location loc = Blocker.getBlockLoc(name);
			// Spawns two blocks above the block: a block at Y 64 gives Y 66.
			loc.setY(loc.getBlockY()+2);
			String entname = getEntName(name,Blocker.getBlocklist(name, "spawnmob"),random);
			if(entname != null){
				Spawn(loc, entname);
			}
		} else if (eset.contains("changeblock")){
			boolean random = Blocker.geteffectconf(name, "changeblock", "random"); 
			Location loc = Blocker.getBlockLoc(name);
			// With an empty list getblockid falls back to Blocker.getBlockid for this block, so
			// the block keeps that id.
			int blockid = getblockid(name, Blocker.getBlocklist(name, "changeblock"), random);
			loc.getBlock().setTypeId(blockid);
		}else if (eset.contains("activateblock") && activating.add(name)){
			boolean random = Blocker.geteffectconf(name, "activateblock", "random"); 
			boolean once = Blocker.geteffectconf(name, "activateblock", "once"); 
			boolean all = Blocker.geteffectconf(name, "activateblock", "all"); 
			List<String> blist = Blocker.getBlocklist(name, "activateblock");
			if(!all){
				// getActivateName returns null when no listed entry is a known block or every
				// candidate was already used.
				String bname = getActivateName(name,blist,random, once);
				doAction(bname);
			}else{
				if(!blist.isEmpty()){
					int size = blist.size();
					for(int k = 0; k < size; k++){
						doAction(blist.get(k));
					}
					// The name must leave activating on each exit path, or later triggers of this
					// block would be refused by the add check.
					activating.remove(name);
					return;
				 }
			}
			activating.remove(name);
		} else if (eset.contains("broadcast")){
			List<String> clist = Blocker.getBlocklist(name, "broadcast");
			if(!clist.isEmpty()){
				 // Only the first list entry is broadcast.
				 Bukkit.broadcastMessage(clist.get(0));
			 }
		} 
		
	}
	
	/**
	 * Blocks whose activateblock effect is running, so blocks that activate each other stop after
	 * one round.
	 */
	public static Set<String> activating = new HashSet<String>();

	/**
	 * Player name to frozen flag; a name missing from the map counts as not frozen in isfrozen.
	 */
	public static Map<String,Boolean> frozen = new HashMap<String,Boolean> ();
	
	public static boolean isfrozen(Player player){
		if(frozen.containsKey(player.getName())){
			return frozen.get(player.getName());
		}
		return false;
	}

	/**
	 * Player-triggered version: each effect needs the matching BlockScripts.use permission, and
	 * only the first effect found in this order runs. activated is true when another block's
	 * activateblock made the call, which switches freezeplayer to FreezerScript.checkfrozen
	 * instead of changeFrozen.
	 */
	public static void doAction(Player player,String name, boolean activated){
		Set<String> eset = Blocker.getEvents(name);
		if (eset.contains("teleport")){
			if(player.hasPermission("BlockScripts.use.teleport")){
				boolean random = Blocker.geteffectconf(name, "teleport", "random"); 
				boolean once = Blocker.geteffectconf(name, "teleport", "once"); 
				// getlocation skips targets already in had whether or not once is set; once only
				// decides whether the choice is recorded.
				Location loc = getlocation(name,Blocker.getBlocklist(name, "teleport"),random, once);
				if(loc != null){
					// Adds three so saveteleport checks the second and third blocks above the
					// target's Y: target Y 64 becomes 67, air is needed at 67 and 66, and the
					// player lands at 66.
					loc.setY(loc.getY()+3);
				saveteleport(player,loc);
				}else{
					player.sendMessage("there is no more block left");
				}
			}
		} else if (eset.contains("spawnmob")){
			if(player.hasPermission("BlockScripts.use.spawnmob")){
				boolean random = Blocker.geteffectconf(name, "spawnmob", "random"); 
				Location loc = Blocker.getBlockLoc(name);
				loc.setY(loc.getBlockY()+2);
				String entname = getEntName(name,Blocker.getBlocklist(name, "spawnmob"),random);
				if(entname != null){
					Spawn(loc, entname);
				}else{
					player.sendMessage("There is no mob set");
				}
			}
		} else if (eset.contains("changeblock")){
			if(player.hasPermission("BlockScripts.use.changeblock")){
				boolean random = Blocker.geteffectconf(name, "changeblock", "random"); 
				Location loc = Blocker.getBlockLoc(name);
				int blockid = getblockid(name, Blocker.getBlocklist(name, "changeblock"), random);
				loc.getBlock().setTypeId(blockid);
			}
		}else if (eset.contains("freezeplayer")){
			if(player.hasPermission("BlockScripts.use.freezeplayer")){
				if(activated){
					FreezerScript.checkfrozen(name);
				}else{
				FreezerScript.changeFrozen(player,name);
				}
			}
		}else if (eset.contains("activateblock")){
			// Same guard as the player-less version: a block already in activating is not run
			// again in the same chain.
			if(player.hasPermission("BlockScripts.use.activateblock") && activating.add(name)){
				boolean random = Blocker.geteffectconf(name, "activateblock", "random"); 
				boolean once = Blocker.geteffectconf(name, "activateblock", "once"); 
				boolean all = Blocker.geteffectconf(name, "activateblock", "all"); 
				 List<String> blist = Blocker.getBlocklist(name, "activateblock");
				 if(!all){
						String bname = getActivateName(name,blist,random, once); 
						doAction(player, bname, true);
						// The message shows the chosen name, which prints as null when nothing
						// could be picked.
						player.sendMessage("activated block: "+bname);
				 }else{
					 if(!blist.isEmpty()){
							int size = blist.size();
							for(int k = 0; k < size; k++){
								doAction(player, blist.get(k), true);
							}
							activating.remove(name);
							return;
						 }
				 }
				activating.remove(name);
			}		
		}else if (eset.contains("spawnitem")){
			if(player.hasPermission("BlockScripts.use.spawnitem")){
				boolean random = Blocker.geteffectconf(name, "spawnitem", "random"); 
				Location loc = Blocker.getBlockLoc(name);
				// Centres the drop on the block and puts it one above: a block at (10, 64, -3)
				// drops at (10.5, 65, -2.5).
				loc.setX(loc.getBlockX() +0.5);
				loc.setZ(loc.getBlockZ() +0.5);
				loc.setY(loc.getBlockY() +1);
				ItemStack istack = getitemstack(name,Blocker.getBlocklist(name, "spawnitem"),random);
				if(istack != null){
					loc.getWorld().dropItem(loc, istack);
				}else{
					player.sendMessage("There is no item set");
				}
			}
		} else if (eset.contains("docommand")){
			// With noperm the command runs as operator; the old op flag is saved first and
			// restored in finally, so it is put back even if performCommand throws.
			boolean noperms = Blocker.geteffectconf(name, "docommand", "noperm");
			if(player.hasPermission("BlockScripts.use.docommand")){
				List<String> clist = Blocker.getBlocklist(name, "docommand");
				if(!clist.isEmpty()){
					if(noperms){
					boolean op = player.isOp();
					 player.setOp(true);
					 try {
						 player.performCommand(clist.get(0));
					 } finally {
						 player.setOp(op);
					 }
					} else{
						 player.performCommand(clist.get(0));
					}
				}else{
					player.sendMessage("There is no command set");
				}
			}
		} else if (eset.contains("broadcast")){
			if(player.hasPermission("BlockScripts.use.broadcast")){
			List<String> clist = Blocker.getBlocklist(name, "broadcast");
			if(!clist.isEmpty()){
				
				 Bukkit.broadcastMessage(clist.get(0));
			 }else{
				 player.sendMessage("There is no message set");
			 }
			}
		} 
		
	}





	/**
	 * Picks an item id at random or at the index Blocker.getIndex gives for this block, as a stack
	 * of one; null means the list is empty, and an entry that is not an integer makes parseInt
	 * throw NumberFormatException.
	 */
	private static ItemStack getitemstack(String name, List<String> mlist,boolean random) {
		Random gen = new Random();
		if(!mlist.isEmpty() && random){
			int rindex = gen.nextInt(mlist.size());
			return new ItemStack(Integer.parseInt(mlist.get(rindex)), 1);
		}else if(!mlist.isEmpty() && !random){ 
			return new ItemStack(Integer.parseInt(
					mlist.get(Blocker.getIndex(name, "spawnitem",mlist.size()))), 1);
		}else{
			return null;
		}
}

	public static void teleport(String pname,Location loc){
		saveteleport(Bukkit.getPlayer(pname), loc);
	}
	
	
	public static void Spawn (Location loc, String mname){
		loc.getWorld().spawnEntity(loc, 
				EntityType.fromName(mname.toUpperCase()));
	}
	/**
	 * Per block name, the target names its once-effects have used; filled by sethad, cleared by
	 * reloadonce and appended to by getActivateName and getlocation.
	 */
	public static Map<String,List<String>> had =new HashMap<String,List<String>>();
	
	public static void sethad(){
		Object[] bnames = Blocker.getBlocknames().toArray();
		for(int i = 0; i < bnames.length;i++){
			// Each name gets a list of its own, so one block's picks don't count for another.
			had.put((String)bnames[i], new ArrayList<String>());
		}
	}
	
	/**
	 * Keeps list entries that are known block names (realist), then candidates (medlist): all of
	 * them, or with once only those not yet in had. Chooses at random or by Blocker.getIndex, and
	 * with once records the pick. Example: list [a, b, x] with x unknown, once set, had [a]:
	 * realist [a, b], medlist [b], result b, had becomes [a, b].
	 */
	public static String getActivateName(String bname, List<String> mlist, boolean random, boolean once){
		int size = mlist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		// old is edited in place, so bname needs an entry in had from sethad or reloadonce, or the
		// contains call below fails on null.
		List<String> old = had.get(bname);
		String bnamer = null;
		for(int j = 0;j < size; j++ ){
				if(bnames.contains(mlist.get(j))){
					realist.add(mlist.get(j));
					if(!old.contains(mlist.get(j))&&once){
						medlist.add(mlist.get(j));	
					}else if(!once){
						medlist.add(mlist.get(j));	
					}
				}
			}
		if(random && !realist.isEmpty()){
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
		}else if(!random && !realist.isEmpty()){
			if(!medlist.isEmpty()){
			bnamer = medlist.get(
					Blocker.getIndex(bname, "activateblock",medlist.size()));
			}
			if(once&&!medlist.isEmpty()){
				old.add(bnamer);
				had.put(bname, old);
			}
			return bnamer;
		}else{
			return null;
		}
		
	}

	public static String getEntName(String bname, List<String> mlist,boolean random) {
		Random gen = new Random();
		if(!mlist.isEmpty() && random){
				int rindex = gen.nextInt(mlist.size());
				return mlist.get(rindex);
		}else if(!mlist.isEmpty() && !random){
		return mlist.get(Blocker.getIndex(bname, "spawnmob",mlist.size()));
		}else{
			return null;
		}
		
	}
	
	public static int getblockid(String bname, List<String> mlist,boolean random) {
		int bid = Blocker.getBlockid(bname);
		Random gen = new Random();
			if(!mlist.isEmpty() && random){
					int rindex = gen.nextInt(mlist.size());
					return Integer.parseInt(mlist.get(rindex));
			}else if(!mlist.isEmpty() && !random){
				return Integer.parseInt(
						mlist.get(Blocker.getIndex(bname, "changeblock",mlist.size())));
			}else{
				return bid;
			}
	}

	/**
	 * Works like getActivateName but returns the target's location. With once it records every
	 * block name stored at the chosen location, so other names sharing that spot are also marked
	 * used.
	 */
	public static Location getlocation(String bname, List<String> blist, boolean random, boolean once) {
		int size = blist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		List<String> old = had.get(bname);
		for(int j = 0;j < size; j++ ){
			if(bnames.contains(blist.get(j))){
				realist.add(blist.get(j));
				if(!old.contains(blist.get(j))){
					medlist.add(blist.get(j));	
				}
			}
		}
		
		if(random && !realist.isEmpty()){
			int rindex = 0;
			if(!medlist.isEmpty()){
				rindex = gen.nextInt(medlist.size());
			}
			Location loc = null;
			if(!medlist.isEmpty()){
				loc = Blocker.getBlockLoc(medlist.get(rindex));
			}
			if(once&&!medlist.isEmpty()){
				List<String> names= Blocker.getBlockname(loc);
				for (String name:names){
				old.add(name);
				had.put(bname, old);
				}
				return loc;
			}
			return loc;
		}else if(!random && !realist.isEmpty()){
			Location loc = null;
			if(!medlist.isEmpty()){
				loc = Blocker.getBlockLoc(medlist.get(Blocker.getIndex(bname, "teleport",medlist.size())));
			}
			if(once&&!medlist.isEmpty()){
				List<String> names= Blocker.getBlockname(loc);
				for (String name:names){
				old.add(name);
				had.put(bname, old);
				}
				return loc;
			}
			return loc;
		}else{
			return null;
		}
	}


	/**
	 * Teleports only when the head block at loc and the feet block below it both have type id 0.
	 * Otherwise the player gets a message.
	 */
	public static void saveteleport(Player player, Location loc) {
		boolean hasported = false;
		Location locfeet = loc.clone();
			locfeet.setY(loc.getBlockY() -1);
		if(loc.getBlock().getTypeId() == 0 && locfeet.getBlock().getTypeId()== 0){
			// Centres the player on the block in X and Z; the landing Y is the feet block, one
			// below loc.
			locfeet.setX(locfeet.getBlockX() +0.5);
			locfeet.setZ(locfeet.getBlockZ() +0.5);
			player.teleport(locfeet);
			hasported = true;
		}
		if (!hasported){
			player.sendMessage("There is something wrong with the location please ask an admin for help or check if something is obstructing it");
		}
	}
}
