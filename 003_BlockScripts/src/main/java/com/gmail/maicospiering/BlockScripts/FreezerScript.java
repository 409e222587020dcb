/*
 * Tracks which players a block has frozen and holds them in place. frozen maps player names to a
 * frozen flag, while frozenplayers maps each block name to the players that block froze, so one
 * block can later release all of its own players at once. changeFrozen toggles one player,
 * checkfrozen releases a block's whole list, and freezer snaps a frozen player back to the centre
 * of the block they stand in.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FreezerScript {
    public static Map<String, Boolean> frozen = new HashMap<String, Boolean>(); 
    public static Map<String, List<String>> frozenplayers = new HashMap<String, List<String>>();
    /**
     * Sets each listed player to not frozen and leaves the block with an empty list; an unknown
     * block name just gets an empty list.
     */
    public static void checkfrozen(String bname){
    	List<String> plist = new ArrayList<String>(); 
    	if(frozenplayers != null && frozenplayers.containsKey(bname)){
    		plist = frozenplayers.get(bname);
    	}
    	int size = plist.size();
    	for(int i = 0; i<size;i++){
    		frozen.put(plist.get(i), false);
    	}
    	plist.clear();
    	frozenplayers.put(bname, plist);
    }
    public static void changeFrozen(Player player, String bname){
    	List<String> olist = new ArrayList<String>();
    	// Creating the list first means the freeze branch below always has a list to add to.
    	if(frozenplayers.get(bname) == null){
    		frozenplayers.put(bname, olist);
    	}
    	if(isfrozen(player)){
    	frozen.put(player.getName(), false);
    	List<String> plist = frozenplayers.get(bname);
    	if(plist != null){
    		if(plist.contains(player.getName())){
    			plist.remove(player.getName());
    		}
    	}
    	}else{
    	frozen.put(player.getName(), true);
    	List<String> plist = frozenplayers.get(bname);
    	if(!plist.contains(player.getName())){
    		plist.add(player.getName());
    	}
    	}
    }
    public static boolean isfrozen(Player player){
    	if(frozen.containsKey(player.getName())){
    		return frozen.get(player.getName());
    	}
    	return false;
    }
    public static void freezer(Player player){
    	if(isfrozen(player)){
    		Location loc = player.getLocation();
    		// Centres the player on their block: x 10.8 becomes 10.5, while x -3.2 floors to -4
    		// and becomes -3.5; y drops to the block's floor.
    		loc.setX(loc.getBlockX()+.5);
    		loc.setZ(loc.getBlockZ()+.5);
    		loc.setY(loc.getBlockY());
    		player.teleport(loc);
    	}
    }
}
