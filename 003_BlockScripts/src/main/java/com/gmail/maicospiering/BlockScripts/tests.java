/*
 * testif returns the first block in the list whose location Blocker holds, or null when none
 * match.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.List;

import org.bukkit.block.Block;

public class tests {
	public static void teststuff(){
		return;
	}
	public static Block testif(List<Block> list){
		int size=list.size();
		for (int i=0; i<size;i++){
			Block block = list.get(i);
			if (Blocker.hasLocations(block.getLocation())){
				return block;
			}
		}
		return null;
	}
}
