package com.gmail.maicospiering.MiniWorlds;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLine implements CommandExecutor {
	private MiniWorlds plugin;

	public CommandLine(MiniWorlds plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * Returns null when the sender is not a player, so callers must handle a null result.
	 */
	public static Player playercheck(CommandSender sender){
		Player player = null;
		if(sender instanceof Player){
			player = (Player) sender;
		}
		return player;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Only players may use /w, so the Player casts and playercheck calls below never get a
		// non-player sender.
		if (sender instanceof Player && cmd.getName().equalsIgnoreCase("w")){
			
			//Show the help page
			if (args.length == 0){
				HelpManager.displayHelp(sender, "w");
				return true;
			}
			//Main command area	
			if (args.length == 1){
				if (args[0].equalsIgnoreCase("worlds")){ //Lets you see all loaded worlds
					if (sender.hasPermission("MiniWorlds.command.worlds")){
						sender.sendMessage("Loaded worlds: ");
						// Iterate over all the worlds
						for (World world : Bukkit.getWorlds()) {
							sender.sendMessage("- " + world.getName());
									
					    }
						return true;
					}	
				}
				else if (args[0].equalsIgnoreCase("spawn")){   //Spawn command to bring us back to the default spawn point
	                if (sender.hasPermission("MiniWorlds.command.worldspawn")){
	                	Player player = playercheck (sender);
	                	WorldManager.spawn(player);
	                	return true;
	                }
	        	}
				else if (args[0].equalsIgnoreCase("help")){   // Same as /w to display the help doc
	                if (sender.hasPermission("MiniWorlds.command.help")){
	                	HelpManager.displayHelp(sender,"w");
	                	return true;
	                }
	        	}
			}		
			// Not chained with else to the one-argument block, but the length checks cannot
			// overlap.
			if (args.length == 2){
				if (args[0].equalsIgnoreCase("newworld")){
					if (sender.hasPermission("MiniWorlds.command.newworld")){  //To create a quick default world based on the name
	                	WorldManager.Create(sender, args[1]);
	                	// Arguments are name, seed, generator and behaviour, as in the four-argument newworld
	                	// below; a quick world stores null seed and generator.
	                	WorldStats stat = new WorldStats(args[1],null, null, "none");
	                	sender.sendMessage("New world created called: " + args[1]);
	                	FileHandler.addWorld(stat);
	                	return true;
			        }
			 	 }
				else if (args[0].equalsIgnoreCase("saveworld")){
	                if (sender.hasPermission("MiniWorlds.command.saveworld")){
	                	// World names are compared ignoring case, so "World" and "world" count as
	                	// the same world here.
	                	if(!(((Player) sender).getWorld().getName().equalsIgnoreCase(args[1]))) {//Save the world, only allowed from outside of it
		                	// The sender's current world is a different world from args[1], so its
		                	// spawn location lies outside the world being saved.
		                	WorldManager.fromWorld(args[1], ((Player) sender).getWorld().getSpawnLocation());
		                	WorldManager.makeSave(args[1]);
		                	sender.sendMessage("Saved world: " + args[1]);
	                	}
	                	else
	                		sender.sendMessage("You can only save a world when outside of it yourself.");
	                	return true;
	                }
	        	}
				else if (args[0].equalsIgnoreCase("resetworld")){
	                if (sender.hasPermission("MiniWorlds.command.resetworld")){
	                	if(!(((Player) sender).getWorld().getName().equalsIgnoreCase(args[1]))) { //Reset the world, only allowed from outside of it
		                	// Same guard as saveworld: this spawn is in the sender's world, never
		                	// in the world being reset.
		                	WorldManager.fromWorld(args[1], ((Player) sender).getWorld().getSpawnLocation());
		                	WorldManager.Reset(sender,args[1]);
		                	sender.sendMessage("Reset world: " + args[1]);
	                	}
	                	else
	                		sender.sendMessage("You can only reset a world when outside of it yourself.");
	                	return true;
	                }
	        	}
				else if (args[0].equalsIgnoreCase("spawn")){   //To teleport players to a world's spawn location from anywhere
            		if (sender.hasPermission("MiniWorlds.command.allspawn")){
                        Player player = playercheck (sender);
                        WorldManager.spawn(player,args[1]);
                        return true;
            		}
			 	}
			
			}
			else if (args.length == 3){
				
				String first = args[0];
				
				if (first.equalsIgnoreCase("newworld")){
					if (sender.hasPermission("MiniWorlds.command.newworld")){  //Can choose the type of generator to create a world from
						WorldManager.Create(sender, args[1],args[2]);
			        	// Only the generator is given here, so the seed stays null.
			        	WorldStats stat = new WorldStats(args[1], null, args[2], "none");
			        	FileHandler.addWorld(stat);
			        	sender.sendMessage("New world created called: " + args[1]);
			        	return true;
			        }
				}
				else if (args[0].equalsIgnoreCase("setloaded")){
					if (sender.hasPermission("MiniWorlds.command.setloaded")){  //Sets whether a world gets loaded onto the server
						WorldManager.Loaded(sender, args[1], args[2]);
						sender.sendMessage("World will has been loaded onto the server: " + args[1]);
			        	return true;
			        }
				}
				else if (args[0].equalsIgnoreCase("worldrule")){  //Changes the behaviour rule of a world
	            	if (sender.hasPermission("MiniWorlds.command.worldrule")){
	            		
	            		FileHandler.setWorldBehaviour(args[1],args[2]);
	            		sender.sendMessage("This worlds behaviour has changed to: " + args[2]);
	                	
	                	return true;
	            	}
			 	}
			}
			else if (args.length == 4){
				
				String first = args[0];
				
				if (first.equalsIgnoreCase("newworld")){
					if (sender.hasPermission("MiniWorlds.command.newworld")){  //Can choose the type of generator and the seed to create a world from
						WorldManager.Create(sender, args[1],args[2],args[3]);
			        	// args[3] is the seed and args[2] the generator, the reverse of their
			        	// order on the command line.
			        	WorldStats stat = new WorldStats(args[1], args[3], args[2], "none");
			        	FileHandler.addWorld(stat);
			        	sender.sendMessage("New world created called: " + args[1]);
			        	return true;
			        }
				}
			}
		}
		// Reached for non-players, unknown subcommands, unhandled argument counts and missing
		// permissions; Bukkit then shows the command's usage text.
		return false;
    }
}
