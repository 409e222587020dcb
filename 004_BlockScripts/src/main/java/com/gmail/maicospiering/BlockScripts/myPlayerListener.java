/*
 * Turns world events at script-block locations into actions. Walk, hit and break events look up
 * the block names stored at a location and, when a name has the matching trigger and the player
 * the permission, run the effect through actionManager, call takeblockhealth, or start or stop the
 * block's timer in TimedManager. Burn and explosion events only cancel when a block there is not
 * destructable, and the timed event runs effects of powered blocks before checking timers. Hitting
 * a plain block in listing mode adds a new numbered block.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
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
	     * Per player, whether an onwalkover may fire: true after a move onto a spot with no script
	     * block, false after one fires, so staying on a block triggers it once per visit.
	     */
	    public static Map<Player,Boolean> ontele = new HashMap<Player,Boolean>();
	    public static Map<Player,Boolean> onfreeze = new HashMap<Player,Boolean>();

	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onWalk(PlayerMoveEvent event) {
	        Location loc = event.getTo().clone();
	        // Lowers Y by one, on a copy, to look at the block under the player's feet.
	        loc.setY(loc.getY() -1);
	        List<String> names = null;
	        boolean allowport = true;
	        // Runs on every move, before and regardless of the script-block lookup.
	        FreezerScript.freezer(event.getPlayer());
	        if(Blocker.hasLocations(loc)){
	        names = Blocker.getBlockname(loc);
	        	for (String name : names){
			        	// Once a name fires, ontele is false, so only the first matching name at
			        	// the spot fires per visit; a player never seen off a script block has no
			        	// entry and fires nothing.
			        	if(ontele.containsKey(event.getPlayer())
			        		&&Blocker.hasBlockif(name, "onwalkover")
			        		&&ontele.get(event.getPlayer())
			        		&& allowport
			        		&&event.getPlayer().hasPermission("BlockScripts.do.onwalkover")){
			        			allowport = false;
			        			// A block with a timer never runs its effect here; the trigger
			        			// only starts or stops its timer below. While health is 1 or more,
			        			// each trigger calls takeblockhealth instead of the effect.
			        			if(Blocker.getTimer(name) == 0){
				        			if(Blocker.getblockhealth(name) < 1){
				        				actionManager.doAction(event.getPlayer(), name, false);
				        			}else{
				        				Blocker.takeblockhealth(name, 1);
				        			}
			        			}
								
			        			// A running timer is stopped by this trigger; otherwise a positive
			        			// timer value starts a new timer with that value.
			        			if(TimedManager.isRunning(name)){
			        				TimedManager.stopTimer(name, event.getPlayer());
								}else if (Blocker.getTimer(name)>0){
									TimedManager.addStartTime(name, Blocker.getTimer(name));
								}
								ontele.put(event.getPlayer(),false);
			        			allowport = true;
								
			        	}
		        	}
	        }else{
	        	ontele.put(event.getPlayer(), true);
	        }
	    }
	    
	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onTouch(BlockDamageEvent event) {
	        Location loc = event.getBlock().getLocation();
	        if(Blocker.hasLocations(loc)){
	        List<String> names = Blocker.getBlockname(loc);
	        	for (String name : names){
	        		// Sent for every script block hit, whatever its trigger or the player's
	        		// permission.
	        		event.getPlayer().sendMessage("activating block:"+name);
			        	if(Blocker.hasBlockif(name, "onhit")
			        			&&(event.getPlayer().hasPermission("BlockScripts.do.onhit")
			        					||event.getPlayer().isOp()))  {
			        			if(Blocker.getTimer(name) == 0){
			        				if(Blocker.getblockhealth(name) < 1){
			        					event.getPlayer().sendMessage("2activating block:"+name);
			        					actionManager.doAction(event.getPlayer(), name, false);
			        				}else{
			        					// A diamond sword in hand takes two health points per hit
			        					// instead of one.
			        					if (event.getItemInHand().getType() == Material.DIAMOND_SWORD) {
			        						Blocker.takeblockhealth(name, 2);
										}else{
											Blocker.takeblockhealth(name, 1);
										}
			        					
			        				}
				        			}
			        			if(TimedManager.isRunning(name)){
				        				TimedManager.stopTimer(name, event.getPlayer());
									}else if (Blocker.getTimer(name)>0){
										TimedManager.addStartTime(name, Blocker.getTimer(name));
									}
			        	}    			        	
		        	}
	        	// A hit on a script block never reaches the listing code below.
	        	return;
	        	}
	        // Listing mode adds the hit block under the listing name plus the first free number:
	        // with name gate and gate0, gate1 taken, the loop stops at 2 and gate2 is added, then
	        // setBlockList gets both gate and gate2.
	        if(Blocker.getlisting(event.getPlayer())){
	        	
	        	String name = Blocker.getlistingname(event.getPlayer());
	        	int i = 0;
	        	while(Blocker.hasname(name+i)){
	        		i++;
	        	}
	        	Blocker.addBlock(event.getPlayer(),event.getBlock().getLocation(),name+i);
	        	String nm = name+i;
	        	String[] names= {name,nm};
				Blocker.setBlockList(event.getPlayer(),names);
	        }
		}
	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onBreak(BlockBreakEvent event) {
	        Location loc = event.getBlock().getLocation();
	        List<String> names = null;
	        if(Blocker.hasLocations(loc)){
	        names = Blocker.getBlockname(loc);
	        	for (String name : names){  
			        	if(Blocker.hasBlockif(name, "ondestroy")
			        			&&event.getPlayer().hasPermission("BlockScripts.do.ondestroy"))  {
			        		if(Blocker.getTimer(name) == 0){
			        			if(Blocker.getblockhealth(name) < 1){
			        				actionManager.doAction(event.getPlayer(), name, false);
			        			}else{
			        				Blocker.takeblockhealth(name, 1);
			        			}
			        		}
		        			if(TimedManager.isRunning(name)){
		        				TimedManager.stopTimer(name, event.getPlayer());
							}else if (Blocker.getTimer(name)>0){
								TimedManager.addStartTime(name, Blocker.getTimer(name));
							}
			        	}
		        		// Checked for each name at the spot, trigger or not; one name that is not
		        		// destructable cancels the break.
		        		if(!Blocker.isdestructable(name)){
		        			event.setCancelled(true);
		        		}
		        	} 
	        	return;
	        }
		}
	    
	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onBreak(BlockBurnEvent event) {
	        Location loc = event.getBlock().getLocation();
	        List<String> names = null;
	        if(Blocker.hasLocations(loc)){
	        names = Blocker.getBlockname(loc);
	        	for (String name : names){  
		        		if(!Blocker.isdestructable(name)){
		        			event.setCancelled(true);
		        		}
		        	} 
	        	return;
	        }
		}
	    
	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onBreak(EntityExplodeEvent event) {
	        List<Block> blist = event.blockList();
	        Block block;
	        List<String> names;
	        // Every script block in the blast is checked. Cancelling the event spares every block
	        // in the explosion.
	        for(int i = 0; i < blist.size(); i++){
	        	block = blist.get(i);
	        	if(Blocker.hasLocations(block.getLocation())){
		        names = Blocker.getBlockname(block.getLocation());
		        	for (String name : names){  
			        		if(!Blocker.isdestructable(name)){
			        			event.setCancelled(true);
			        		}
			        	} 
		        }
	        }
			}
	    
	    @EventHandler(priority = EventPriority.NORMAL)
	    public static void onBlockScriptTimedEvent(BlockScriptTimedEvent event) {
	        // For each listed block that is powered, runs the player-less effect and starts or
	        // stops its timer like the player triggers do.
	        List<String> blist = event.getOnPoweredblocks();
	        int size = blist.size();
	        for(int i = 0; i< size; i++){
	        	if(Blocker.getBlockLoc(blist.get(i)).getBlock().isBlockPowered()){
	        		actionManager.doAction(blist.get(i));
	        		if(TimedManager.isRunning(blist.get(i))){
		        			TimedManager.stopTimer(blist.get(i));
						}else if (Blocker.getTimer(blist.get(i)) > 0){
							TimedManager.addStartTime(blist.get(i), Blocker.getTimer(blist.get(i)));
						}
	        	}
	        }
	        // Timer checking runs once per event, after all listed blocks are handled.
	        TimedManager.CheckTime();
	    }
}
