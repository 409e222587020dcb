package com.gmail.maicospiering.BlockScripts;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * @category The file behind Blocker's config: plugins/BlockScripts/blocks.yml
 */
public class Blockfile {
	
	static File blockfile = new File("plugins" + File.separator + "BlockScripts" + File.separator + "blocks.yml");
	
	//Load the blocks (none when the file is missing) and hand them to Blocker
	public static void makeBlockfile() {
		
		//Creating the plugin folder, which also holds the Redstonemanager file
		blockfile.getParentFile().mkdir();
		
		Blocker.setBlocks(YamlConfiguration.loadConfiguration(blockfile));
		
	}
	
	//Write all blocks in memory back to the file
	public static void saveBlocks() {
		
		try {
			
			Blocker.getBlocks().save(blockfile);
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
	}
}
