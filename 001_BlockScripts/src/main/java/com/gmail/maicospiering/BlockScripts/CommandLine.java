package com.gmail.maicospiering.BlockScripts;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * @category A set of commands to do specific actions within this plugin. 
 */
public class CommandLine  implements CommandExecutor {
	private BlockScripts plugin;
	
	public CommandLine(BlockScripts plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns null for any sender that is not a Player. onCommand rejects non-players first, so
	 * the calls made inside it always get a Player back.
	 */
	public static Player playercheck(CommandSender sender) {
		
		Player player = null;

		if(sender instanceof Player) {
			
			//If the sender is a player, this needs to be player
			player = (Player) sender;
		}
		
		return player;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Only players can run these commands
		if (sender instanceof Player == false) {
			
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			// Returning false makes Bukkit also show the command's usage text from plugin.yml.
			return false;
		}
		//Sort commands on the size of the arguments put before them
		if(args.length == 1) {
			
			// addblock takes the block the player looks at within 30 blocks. The info commands
			// below use 25, so a block added from 26 to 30 blocks away has to be approached to be
			// inspected.
			if(cmd.getName().equalsIgnoreCase("addblock")) {
				
				//Creating a new player variable from sender
				Player player = playercheck(sender);
				
				//Get Block information
				
				Location loc = player.getTargetBlock(null, 30).getLocation();
				
				//Execute
				Blocker.addBlock(sender, loc, args[0]);
				return true;
				
				
			}else if(cmd.getName().equalsIgnoreCase("delblock")) {
				
				Blocker.delBlock(sender, args[0]);
				
				return true;	

					
			}else if(cmd.getName().equalsIgnoreCase("reloadblock")) {
				
				
				//Run the block only once
				actionManager.reloadonce(args[0]);
				
				//Add a block's index to it's current first index state
				Blocker.setblockindex(args[0]);
				
				sender.sendMessage("Reloaded block: " + args[0]);
				
				return true;
				
			}else if(cmd.getName().equalsIgnoreCase("setlist")) {
				
				Player player = playercheck(sender);
				//Toggle listing
				Blocker.setlisting(player);
				
				//List by name
				Blocker.setlistingname(player, args[0]);
				
				
				
				if(Blocker.getlisting(player)) {
						
					sender.sendMessage("Adding to list for block: " + args[0]);
					
				}else {
					
					sender.sendMessage("Stopped adding to list for block: " + args[0]);
					
				}
				
				return true;
			
			}else {
				
				// Joins the arguments with a trailing space, e.g. {"a","b"} gives "a b ".
				String bcommand = "";
				
				//Set the full command for the next line
				for(String b : args) {
					
					//Creating command executed in message
					bcommand = bcommand + b + " ";
					
				}
				
				sender.sendMessage("Something is wrong with: /" + cmd.getName() + " " + bcommand);
				
			}
			
		}else if(args.length == 2) {
			
			if(cmd.getName().equalsIgnoreCase("setif")) {
				
				//Either set the start event or the text needed to run the reactions
				Blocker.addBlockif(sender, args[0], args[1]);
				return true;		
				
				
			}else if(cmd.getName().equalsIgnoreCase("setthen")) {
				
				//Set the events needed to happen
				Blocker.addBlockEvent(sender, args[0], args[1]);
				return true;		
				
				
			}else if(cmd.getName().equalsIgnoreCase("setbreak")) {
				
				//Set whether the block can be broken
				Blocker.setDestructable(sender, args[0], args[1]);
				return true;		
				
				
				
			}else if(cmd.getName().equalsIgnoreCase("sethealth")) {
				
				//Set the health of the block
				Blocker.setblockhealth(sender, args[0], args[1]);
				return true;	
				
			}else if(!cmd.getName().equalsIgnoreCase("setlist")) {
				
				String bcommand = "";
				
				//Set the full command for the next line
				for(String b : args) {
					
					//Creating command executed in message
					bcommand = bcommand + b + " ";
					
				}
				
				sender.sendMessage("Something is wrong with: /" + cmd.getName() + " " + bcommand);
				
			}
			
		}else if(args.length == 3) {
			
			if(cmd.getName().equalsIgnoreCase("setoption")) {
				
				
				// These four names are boolean flags. Only the text "true", in any case, stores
				// true; any other value stores false.
				if(args[1].equalsIgnoreCase("all")

					 || args[1].equalsIgnoreCase("random") || args[1].equalsIgnoreCase("once") || args[1].equalsIgnoreCase("noperm")) {
					
					if(args[2].equalsIgnoreCase("true")) {
						
						//Set the chosen option to true
						Blocker.seteffectconf(sender, args[0], args[1], true);
						
					}else {
						
						//Any other value sets the chosen option to false
						Blocker.seteffectconf(sender, args[0], args[1], false);
						
					}
					
					// The setKey, setreset and setcooldown branches, and settimer below, take
					// only whole numbers; other text falls to the message of the else branch.
					return true;
					
				}else if(args[1].equalsIgnoreCase("setKey") && args[2].matches("-?\\d+")) {
					
					//Set the correct key
					Blocker.setKey(sender, args[0], Integer.parseInt(args[2]));
					
					return true;
					
				}else if(args[1].equalsIgnoreCase("setreset") && args[2].matches("-?\\d+")) {
					
					//Set the block to reset to the correct block
					Blocker.setReset(sender, args[0], Blocker.getBlockLoc(args[0]).getBlock().getTypeId(), Integer.parseInt(args[2]));
					
					// setreset stores the current type id of the block at the named location
					// together with the parsed number. The named block must therefore already
					// exist.
					return true;
					
				}else if(args[1].equalsIgnoreCase("setcooldown") && args[2].matches("-?\\d+")) {
					
					//Set the cooldown for this block
					Blocker.setCooldown(sender, args[0], Integer.parseInt(args[2]));
					
					return true;
					
				}else {
					
					sender.sendMessage("/setoption " + args[0] + " " + args[1] + " " + args[2] + " is not possible.");
					
				}
				
			}else if(cmd.getName().equalsIgnoreCase("settimer") && args[1].matches("-?\\d+")) {
				
				//Set activation time for block
				Blocker.setTimer(args[0], Integer.parseInt(args[1]));
				
				//Set activation repetition
				Blocker.setTimerRepeat(args[0], args[2]);
				
				// settimer takes exactly three arguments: the name, the time as an integer and the
				// repeat setting, passed on as text.
				return true;
				
			}else if(!cmd.getName().equalsIgnoreCase("setlist")) {
				
				String bcommand = "";
				
				//Set the full command for the next line
				for(String b : args) {
					
					//Creating command executed in message
					bcommand = bcommand + b + " ";
					
				}
				
				sender.sendMessage("Something is wrong with: /" + cmd.getName() + " " + bcommand);
				
			}
			
		}else if(args.length == 0) {
			
			if(cmd.getName().equalsIgnoreCase("blockname")) {

				//Creating a new player variable from sender
				Player player = playercheck(sender);
				

				// The target block is looked up again for the name list. Both lookups must use the
				// same range to agree.
				if(Blocker.hasLocations(player.getTargetBlock(null, 25).getLocation())) {
					
					//Get all the names for this specific block
					List<String> names = Blocker.getBlockname(player.getTargetBlock(null, 25).getLocation());
					
					//For every block name, one message
					for(String n : names) {
						
						sender.sendMessage("You are now looking at block: " + n);
						
					}
					
				}else {
					
					sender.sendMessage("You are not looking at a BlockScript block at this moment.");
					
				}
				return true;
				
			}else if(cmd.getName().equalsIgnoreCase("powered")) {
				
				//Creating a new player variable from sender
				Player player = playercheck(sender);
				
				//Get block info from target
				Block block = player.getTargetBlock(null, 25);

				//Get direction of power
				BlockFace face = BlockFace.SELF;

				//Determine if powered or not
				if(block.getBlockPower(face) > 0) {
					
					// BlockFace.SELF asks for power at the block itself. Any level above 0 counts
					// as powered.
					sender.sendMessage("block is powered");
					
				}else {
					
					sender.sendMessage("block is not powered");
					
				}
				
				return true;
				
			}else if(cmd.getName().equalsIgnoreCase("blockinfo")) {

				//Creating a new player variable from sender
				Player player = playercheck(sender);
				

				if(Blocker.hasLocations(player.getTargetBlock(null, 25).getLocation())) {
					
					//Show the information for this block
					Blocker.getinfo(sender);
					
				}else {
					
					sender.sendMessage("You are not looking at a BlockScript block at this moment.");
					
				}
				return true;
				
			}else {
				
				String bcommand = "";
				
				//Set the full command for the next line
				for(String b : args) {
					
					//Creating command executed in message
					bcommand = bcommand + b + " ";
					
				}
				
				sender.sendMessage("Something is wrong with: /" + cmd.getName() + " " + bcommand);
				
			}
			
		}
		
		// Reached by setlist with two or more arguments, because the one-argument case returned
		// above and no arguments are not a list. All arguments are passed as the list.
		if(cmd.getName().equalsIgnoreCase("setlist") && args.length > 1) {

			//Add the names to setlist
			Blocker.setBlockList(sender, args);
			
			return true;
		
	
		}

		// Unmatched commands return false so Bukkit shows the usage text.
		return false;
		
	}	
}
