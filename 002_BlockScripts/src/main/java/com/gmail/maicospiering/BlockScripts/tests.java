package com.gmail.maicospiering.BlockScripts;

import java.util.List;

import org.bukkit.block.Block;

public class tests {
	/**
	 * Finds the first block in the list whose location is known to the Blocker.
	 * @param list the list with the blocks
	 * @return the first matching block, or null if none matches
	 */
	public static Block testif(List<Block> list){
		int i = 0;
		// Size is read once, so the list must not shrink during the scan.
		int max = list.size();
		while(i < max){
			Block b = list.get(i);
			if (Blocker.hasLocations(b.getLocation())){
				return b;
			}

			i++;
		}
		// Also reached for an empty list.
		return null;
	}
}
