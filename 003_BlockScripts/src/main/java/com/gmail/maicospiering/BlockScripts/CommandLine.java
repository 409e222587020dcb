/*
 * Handles the plugin's chat commands for players: it picks a branch first by how many arguments
 * were given and then by command name, and hands the work to Blocker, or to actionManager for
 * reloads. A recognised command returns true; any other path returns false. A command name that
 * fits no branch for its argument count gets a "Something is wrong" message, except setlist.
 * Senders that are not players are refused before any argument is read. setlist is checked last,
 * after the count branches, so it works with any non-zero number of arguments.
 */
package com.gmail.maicospiering.BlockScripts;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLine implements CommandExecutor { 
	
	@SuppressWarnings("unused")
	private BlockScripts plugin;
	
	public CommandLine(BlockScripts plugin) {
        this.plugin = plugin;
    }
	/**
	 * Returns the sender as a Player, or null for consoles and other senders; onCommand only calls
	 * it after its own instanceof check, so the result there is never null.
	 */
	public static Player playercheck(CommandSender sender){
		Player player = null;
		if (sender instanceof Player){
    	   player = (Player) sender;
		}
		return player;
	}
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
        if (sender instanceof Player) {
        	if(args.length == 1){
            	if (cmd.getName().equalsIgnoreCase("addblock")){
            		Player player = playercheck(sender);
            		// The target is the block the player looks at within 30 blocks, and its
            		// location is what Blocker stores under the given name.
            		Location loc = player.getTargetBlock(null, 30).getLocation();
            		Blocker.addBlock(sender,loc,args[0]);
            		return true;
            	}else if(cmd.getName().equalsIgnoreCase("delblock")){
            		Blocker.delBlock(sender,args[0]);
            		return true;
            	}else if(cmd.getName().equalsIgnoreCase("reloadblock")){
            		// Reload clears the block's used-once record in actionManager and then calls
            		// Blocker.setblockindex with the same name.
            		actionManager.reloadonce(args[0]);
            		Blocker.setblockindex(args[0]);
            		sender.sendMessage("Reloaded block: "+args[0]);
            		return true;
            	}else if(!cmd.getName().equalsIgnoreCase("setlist")){
            		String bcommand = "";
            		for(String s : args){
            			// Rebuilds the typed arguments for the message; each is followed by a
            			// space, so arguments a and b give "a b ".
            			bcommand+=s+" ";
            		}
            		sender.sendMessage("Something is wrong with: /"+cmd.getName()+" "+bcommand);
            	}
        	}else if(args.length == 2){
        		if(cmd.getName().equalsIgnoreCase("setif")){
        			Blocker.addBlockif(sender,args[0],args[1]);
        			return true;
        		}else if (cmd.getName().equalsIgnoreCase("setthen")){
        			Blocker.addBlockEvent(sender,args[0],args[1]);
        			return true;
        		}else if(cmd.getName().equalsIgnoreCase("setbreak")){
        			Blocker.setDestructable(sender,args[0],args[1]);
        			return true;
        		}else if(!cmd.getName().equalsIgnoreCase("setlist")){
            		String bcommand = "";
            		for(String s : args){
            			bcommand+=s+" ";
            		}
            		sender.sendMessage("Something is wrong with: /"+cmd.getName()+" "+bcommand);
            	}
        	}else if (args.length == 3){
        		if(cmd.getName().equalsIgnoreCase("setoption")){
        			// Only the text "true", in any case, turns the option on; every other third
        			// argument stores false.
        			Blocker.seteffectconf(sender,args[0],args[1],args[2].equalsIgnoreCase("true"));
                    return true;
        		}else if(cmd.getName().equalsIgnoreCase("settimer") && args[1].matches("-?\\d+")){
        			// args[1] must be a whole number; other text gets the message below and leaves
        			// both settings unchanged.
        			Blocker.setTimer(args[0],Integer.parseInt(args[1]));
        			Blocker.setTimerRepeat(args[0], args[2]);
            		return true;
        		}else if(!cmd.getName().equalsIgnoreCase("setlist")){
            		String bcommand = "";
            		for(String s : args){
            			bcommand+=s+" ";
            		}
            		sender.sendMessage("Something is wrong with: /"+cmd.getName()+" "+bcommand);
            	}
        	}else if(args.length == 0){
            	if (cmd.getName().equalsIgnoreCase("blockname")){
            		Player player = playercheck(sender);
            		// The look-up reaches 25 blocks here, not 30 as in addblock; the name is read
            		// only after hasLocations confirms the location belongs to a named block.
            		if(Blocker.hasLocations(player.getTargetBlock(null, 25).getLocation())){
            		String name = Blocker.getBlockname(player.getTargetBlock(null, 25).getLocation());
            		sender.sendMessage("You are now looking at block: "+name);
            		}else{
            		sender.sendMessage("You are not looking at a BlockScript block at this moment.");	
            		}
            		return true;
            	}else if (cmd.getName().equalsIgnoreCase("powered")){
            		Player player = playercheck(sender);
            		Block block = player.getTargetBlock(null, 25);
            		BlockFace face = BlockFace.SELF;
            		// Power is read for the block itself (BlockFace.SELF), and any level above 0
            		// counts as powered.
            		if (block.getBlockPower(face)>0){
            			sender.sendMessage("block is powered");
            		}else{
            			sender.sendMessage("block is not powered");
            		}
            		return true;
            	}else if(!cmd.getName().equalsIgnoreCase("setlist")){
            		String bcommand = "";
            		for(String s : args){
            			bcommand+=s+" ";
            		}
            		sender.sendMessage("Something is wrong with: /"+cmd.getName()+" "+bcommand);
            	}
        	}
        	
        	
        	//long ones
        	if(cmd.getName().equalsIgnoreCase("setlist") && args.length > 0){
        		// Reached by setlist with any argument count above 0, since the branches above
        		// send no error for it; "/setlist a b c d" has four arguments and comes straight
        		// here. The whole args array is passed on.
        		Blocker.setBlockList(sender,args);
        		return true;
        	}
        } else {
            sender.sendMessage( ChatColor.RED + "You must be a player!" );
        }
        // False for non-players and unmatched commands, which lets Bukkit show the command's usage
        // text.
        return false; 
    }
}
