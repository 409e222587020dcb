package com.gmail.maicospiering.BlockScripts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * @category to manage all the blocks in BlockScripts that have a power source that needs to activate
 *
 */
public class RedstoneManager {
	
	/**
	 * Names of blocks to check for redstone power. load() replaces this list with the stored one,
	 * and duplicates are allowed.
	 */
	public static List<String> nlist= new ArrayList<String>();
	
	/**
	 * Rewrites the whole list with Java serialization to a path relative to the server's working
	 * directory. Errors are printed, not thrown, so callers cannot tell a save failed.
	 */
	public static void save(List<String> list) {
	
		 try (ObjectOutputStream oos =
		        new ObjectOutputStream(
		            new FileOutputStream("plugins" + File.separator + "BlockScripts" + File.separator + "Redstonemanager.bin"))) {
		      		
		      oos.writeObject(list);
		      oos.flush();
		    } catch (Exception e) {
		    	
		    	e.printStackTrace();
		    	
		    }
	}
	
	/**
	 * The cast is unchecked: a file holding another object type fails later, on use, rather than
	 * here.
	 */
	@SuppressWarnings("unchecked")
	public static void load() {
		
		//Check if file exists
		File f = new File("plugins" + File.separator + "BlockScripts" + File.separator + "Redstonemanager.bin");
			  // With no file the list stays as it was, empty at startup.
			  if(f.exists()) {
			  
				    //Opening file to read data from
				  try (ObjectInputStream ois =
				        new ObjectInputStream(
				           new FileInputStream("plugins" + File.separator + "BlockScripts" + File.separator + "Redstonemanager.bin"))) {
				      //Converting list in file to List<String>
				      // If reading or the cast fails, nlist keeps its earlier contents.
				      nlist = (List<String>) ois.readObject();
				  } catch (Exception e) {
					  
					  e.printStackTrace();
					  
				  }
			  }
	}
	
	/**
	 * No check for duplicates, so inserting a name twice stores it twice.
	 */
	public static void insert(String bname) {
		
		//Adding a block name to the redstone manager
		nlist.add(bname);
		
		//Saving all changes to file
		save(nlist);
		
	}

	/**
	 * List.remove(Object) drops only the first occurrence of the name.
	 */
	public static void remove(String bname) {
		
		//Removing a block name from the redstone manager
		nlist.remove(bname);
		
		//Saving all changes to file
		save(nlist);
		
	}
	
	//Test if redstonelist contains the block by this name (String bname)
	public static boolean contains(String bname) {
		
		return nlist.contains(bname);
		
	}
	
	//Simply return all Strings in this list (names of all blocks containing a power source)
	public static List<String> getall() {

		// Returns the live list, so callers' changes reach it but are not saved.
		return nlist;
		
	}
	
	//Determine if a power source changed an object it is attached too
	public static void RedstoneCheck(Player player, List<String> names, Block block) {
		
				//For every given block name
				for(int s = 0, l = names.size(); s < l; s++) {
					
					
					//Block has power source attached
					if(Blocker.getBlockLoc(names.get(s)).getBlock().isBlockPowered()) {
					
						//Target block is a lever, stone button, wooden pressure plate, stone pressure plate or tripwire, activate
						if(block.getType().equals(Material.LEVER) || block.getType().equals(Material.STONE_BUTTON) ||
						   block.getType().equals(Material.WOOD_PLATE) || block.getType().equals(Material.STONE_PLATE) || block.getType().equals(Material.TRIPWIRE)) {
	
							
							//Do actions with only block name (never random)
							actionManager.doAction(player, names.get(s), false);
								
							
							//Activate timer if structure has one
							if(myTimer.HasRunningTask(names.get(s))) {
								
								//When a timer is running
								//Stop timer
								myTimer.stopSheduledTask(names.get(s));
								
							}else if(Blocker.getTimer(names.get(s)) > 0) {
									
								//Run timer emulation
								myTimer.ActionScheduler(player, names.get(s), false);
								
								
							}
							
						}
						
					}
					
				}
		
	}

	
}
