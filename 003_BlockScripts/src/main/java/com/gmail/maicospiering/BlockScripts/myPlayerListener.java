/*
 * Listens for player and block events and runs the scripted action of a block stored in Blocker
 * when it is walked over, hit or broken, if the player has the matching permission. Every trigger
 * path does the same steps: look up the block name at the location, check its trigger type, run
 * the action at once when its timer is 0, then stop the timer if it is running or start it if the
 * timer is positive. Breaking, burning and explosions are cancelled for blocks not marked
 * destructable. The timed event runs actions for powered blocks and then calls
 * TimedManager.CheckTime.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class myPlayerListener implements Listener {
	/**
	 * Per-player arm flag for the walk trigger, shared across calls. A player with no entry never
	 * fires it until they first step onto an unregistered block.
	 */
	public static Map<Player, Boolean> ontele = new HashMap<Player, Boolean>();
	public static Map<Player, Boolean> onfreeze = new HashMap<Player, Boolean>();
	
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onWalk(PlayerMoveEvent event){
		//Location of the block the player is standing on.
		Location loc = event.getTo().clone();
		// One below the feet, so standing at y=65 checks the block at y=64.
		loc.setY(loc.getY()-1);
		boolean allowport = true;
		// Runs on every move, before any block lookup.
		FreezerScript.freezer(event.getPlayer());
		if (Blocker.hasLocations(loc)){
			String name = Blocker.getBlockname(loc);
			if (ontele.containsKey(event.getPlayer())){
				if (Blocker.hasBlockif(name, "onwalkover")){
					if (ontele.get(event.getPlayer())){
						if (allowport && event.getPlayer().hasPermission("BlockScripts.do.onwalkover")){
							allowport = false;
							// A timer of 0 runs the action now; a positive timer only schedules it
							// through TimedManager below.
							if (Blocker.getTimer(name)==0){
								actionManager.doAction(event.getPlayer(), name,false);
							}
							
							// Acts as a toggle: a trigger while the timer runs cancels it instead
							// of restarting it.
							if (TimedManager.isRunning(name)){
								TimedManager.stopTimer(name);
							} else {
								if (Blocker.getTimer(name)>0){
									TimedManager.addStartTime(name, Blocker.getTimer(name));
								}
							}
							// Disarms the player so staying on the block fires once; moving over
							// any non-script block (the else branch below) re-arms them.
							ontele.put(event.getPlayer(), false);
							allowport = true;
						}
					}
				}
			}
		}else {
			// Any step onto an unregistered location re-arms the player.
			ontele.put(event.getPlayer(), true);
		}
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onTouch(BlockDamageEvent event){
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)){
			String name = Blocker.getBlockname(loc);
			if (Blocker.hasBlockif(name, "onhit") && event.getPlayer().hasPermission("BlockScripts.do.onhit")){
					if (Blocker.getTimer(name)==0){
						actionManager.doAction(event.getPlayer(), name,false);
					}
					if (TimedManager.isRunning(name)){
						TimedManager.stopTimer(name);
					} else {
						if (Blocker.getTimer(name)>0){
							TimedManager.addStartTime(name, Blocker.getTimer(name));
						}
					}
			}
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onBreak(BlockBreakEvent event){
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)){
			String name = Blocker.getBlockname(loc);
			if (Blocker.hasBlockif(name, "ondestroy") && event.getPlayer().hasPermission("BlockScripts.do.ondestroy")){
					if (Blocker.getTimer(name)==0){
						actionManager.doAction(event.getPlayer(), name,false);
					}
					if (TimedManager.isRunning(name)){
						TimedManager.stopTimer(name);
					} else {
						if (Blocker.getTimer(name)>0){
							TimedManager.addStartTime(name, Blocker.getTimer(name));
						}
					}
			}
			// Checked apart from the trigger and permission test, so players without the ondestroy
			// permission still cannot break the block.
			if (!Blocker.isdestructable(name)){
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onBreak(BlockBurnEvent event){
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)){
				String name = Blocker.getBlockname(loc);
				if (!Blocker.isdestructable(name)){
					event.setCancelled(true);		
			}
		}
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onBreak(EntityExplodeEvent event){
		//Cancel the explosion if it would destroy an indestructable script block.
		List<Block> blist = event.blockList();
		// Every script block in the blast list is checked, and one match cancels the whole
		// explosion.
		for (Block block : blist){
			if (Blocker.hasLocations(block.getLocation())){
				if (!Blocker.isdestructable(Blocker.getBlockname(block.getLocation()))){
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public static void onBlockScriptTimedEvent(BlockScriptTimedEvent event){
		List<String> blist = event.getOnPoweredblocks();
		int size = blist.size();
		for (int i=0;i<size; i++){
			// Looks at the power state of the stored location; the action runs without a player.
			if (Blocker.getBlockLoc(blist.get(i)).getBlock().isBlockPowered()){
				actionManager.doAction(blist.get(i));
				if (TimedManager.isRunning(blist.get(i))){
					TimedManager.stopTimer(blist.get(i));
				} else {
					if (Blocker.getTimer(blist.get(i))>0){
						TimedManager.addStartTime(blist.get(i), Blocker.getTimer(blist.get(i)));
					}
				}
			}
		}
		// Runs after every powered block has been handled.
		TimedManager.CheckTime();
	}
}
