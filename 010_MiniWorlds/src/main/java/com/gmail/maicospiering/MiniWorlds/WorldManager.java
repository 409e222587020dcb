/*
 * Static helpers that create, load, unload, list, back up, restore and delete Bukkit worlds, and
 * that send players to a world's spawn. Every Create overload builds a WorldCreator, applies the
 * type from gettype and any parsed seed, creates the world and a map for it, then records a
 * WorldStats through FileHandler. Unloading goes through Loaded with "false", which moves players
 * out and keeps the FileHandler loaded flag in step, while loading goes back through Create with a
 * null sender. makeSave copies a world folder to "<name>_save" and Reset copies it back; each one
 * unloads the world before the copy and loads it again after. startload runs through FileHandler's
 * world list and resets or creates each enabled world.
 */
package com.gmail.maicospiering.MiniWorlds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldManager {
	
	/* Local Functions */
	
	public static void Create(final CommandSender sender, String wname)
	{
		// Unlike the other overloads, this one takes the server from Bukkit rather than from the
		// sender, so the other methods call it with a null sender to load an existing world by
		// name.
		Server server = Bukkit.getServer();
		
		if (wname == null || wname.length() == 0)
			return;

        WorldCreator Create = new WorldCreator(wname);
        
        // createWorld loads the world folder of this name if one exists, or else generates a new
        // world.
        World world = server.createWorld(Create);
        server.createMap(world);
        
        // Seed, type and default are stored as empty strings here.
        WorldStats stat = new WorldStats(wname, "", "", "");
        FileHandler.addWorld(stat);
        
        if (sender != null)
        	sender.sendMessage("World Created: " + wname);
	}
	
	public static void Create(final CommandSender sender, String wname, String wtype)
	{
		Server server = sender.getServer();
		
		if (wname == null || wname.length() == 0)
			return;
		
        WorldCreator Create = new WorldCreator(wname);
        
        // An unknown type text falls back to a normal world.
        Create = gettype(Create, wtype);
        
        World world = server.createWorld(Create);
        server.createMap(world);
        
        WorldStats stat = new WorldStats(wname, "", wtype, "");
        FileHandler.addWorld(stat);
        
        if (sender != null)
        	sender.sendMessage("World Created: " + wname);
	}
	
	public static void Create(final CommandSender sender, String wname, String wtype, String seeds)
	{
		Server server = sender.getServer();
		
		if (wname == null || wname.length() == 0)
			return;
		
        WorldCreator Create = new WorldCreator(wname);
        
        Create = gettype(Create, wtype);
        // falls back to seed 5 when the text is not a number
        long seed;
        try {
        	seed = Long.parseLong(seeds);
        } catch (NumberFormatException e) {
        	seed = 5;
        }
        Create.seed(seed);
        
        World world = server.createWorld(Create);
        server.createMap(world);
        
        // The raw seed text is stored, not the parsed number, so "abc" is recorded as "abc" while
        // the world is generated with seed 5.
        WorldStats stat = new WorldStats(wname, seeds, wtype, "");
        FileHandler.addWorld(stat);
        
        if (sender != null)
        	sender.sendMessage("World Created: " + wname);
	}
	
	public static void Create(final CommandSender sender, String wname, String wtype, String seeds, String wdefault)
	{
		Server server = sender.getServer();
		
		if (wname == null || wname.length() == 0)
			return;
		
        WorldCreator Create = new WorldCreator(wname);

        Create = gettype(Create, wtype);
        // falls back to seed 5 when the text is not a number
        long seed;
        try {
        	seed = Long.parseLong(seeds);
        } catch (NumberFormatException e) {
        	seed = 5;
        }
        Create.seed(seed);
        
        World world = server.createWorld(Create);
        server.createMap(world);
        
        // This is the only overload that records a non-empty fourth field, taken from wdefault.
        WorldStats stat = new WorldStats(wname, seeds, wtype, wdefault);
        FileHandler.addWorld(stat);
        
        if (sender != null)
        	sender.sendMessage("World Created: " + wname);
	}
	
	public static void List(final CommandSender sender)
	{
		Server server = sender.getServer();
		
		sender.sendMessage(server.getWorlds().size() + " Worlds loaded:");
		
		// The header count and the loop bound each come from a separate getWorlds call.
		int amount = server.getWorlds().size();
		
		for (int i = 0; i != amount; i++)
			sender.sendMessage(server.getWorlds().get(i).getName());
	}
	
	public static void Loaded(final CommandSender sender, String wname, String trueIorfalse)
	{	
		Server server = Bukkit.getServer();
		
		if (wname == null || wname.length() == 0)
			return;
		
		// A name with no FileHandler record is ignored without any message.
		if (!FileHandler.hasWorld(wname))
			return;
		
		// The match is case-insensitive, so "FALSE" and "False" also unload; any other text shows
		// the usage message.
		if (trueIorfalse.equalsIgnoreCase("false"))
		{
            Player play = CommandLine.playercheck(sender);

			// The flag is cleared before the unload is tried, and it is set back below if the
			// world is still present.
			FileHandler.setLoaded(wname, false);
			// With a player behind the sender, everyone in the world is moved to that player's
			// location before the unload.
			if (play != null)
				fromWorld(wname, play.getLocation());
            // The second argument saves the world to disk before it is unloaded. A loaded world
            // that stays, such as the main world, keeps its record as loaded.
            if (!server.unloadWorld(server.getWorld(wname), true) && server.getWorld(wname) != null)
            {
            	FileHandler.setLoaded(wname, true);
            	if (sender != null)
            		sender.sendMessage("World could not be unloaded: " + wname);
            	return;
            }
    
            if (sender != null)
            	sender.sendMessage("World unloaded: " + wname);
		}else if (trueIorfalse.equalsIgnoreCase("true"))
		{
			FileHandler.setLoaded(wname, true);
			// Loading is done by creating the world by name, which reads its existing folder.
			Create(null, wname);

            if (sender != null)
            	sender.sendMessage("World loaded: " + wname);
		}
		else if (sender != null)
			sender.sendMessage("please use: /w setloaded [worldname] [true/false]");
	}
	
	public static void Load(final CommandSender sender, String wname)
	{
		if (wname == null || wname.length() == 0)
			return;

		// Unlike Loaded, this neither checks the FileHandler record nor changes the loaded flag.
		Create(null, wname);

         if (sender != null)
        	 sender.sendMessage("World loaded: " + wname);
	}
	
	public static WorldCreator gettype(WorldCreator Create, String wtype)
	{
        // Matching ignores case, so "FlatLand" gives FLAT. "nether" and "end" only change the
        // environment and leave the type at the creator's default.
        if (wtype.equalsIgnoreCase("largebiomes"))
        {
        	Create.type(WorldType.LARGE_BIOMES);
        }else if (wtype.equalsIgnoreCase("flatland"))
        {
        	Create.type(WorldType.FLAT);
        }else if (wtype.equalsIgnoreCase("normal"))
        {
        	Create.type(WorldType.NORMAL);
        }else if (wtype.equalsIgnoreCase("old"))
        {
        	Create.type(WorldType.VERSION_1_1);
        }else if (wtype.equalsIgnoreCase("nether"))
        {
        	Create.environment(World.Environment.NETHER);
        }else if (wtype.equalsIgnoreCase("end"))
        {
        	Create.environment(World.Environment.THE_END);
        }else
        {
        	Create.type(WorldType.NORMAL);
        }
        
        return Create;
	}
	
public static void FullDelete(String wname)
{
	File file = Bukkit.getWorldContainer();
	File[] files = file.listFiles();
	File sfile = null;
	
	// If several entries match regardless of case, the last one listed wins. With no match,
	// nothing happens.
	for (File f : files) 
	{
		String name = f.getName();

		if (name.equalsIgnoreCase(wname))
		{
			sfile = f;
		}
	}
	
	if (sfile != null)
	{
		// The world is unloaded first so its folder is no longer in use while it is deleted.
		Loaded(null, wname, "false");
		
		// The folder is emptied from the deepest files up, since only an empty folder can go.
		try (Stream<Path> paths = Files.walk(sfile.toPath())) {
			// Sorting in reverse puts a/b/c before a/b and a/b before a.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileHandler.delWorld(wname);
		// After the record is removed, a fresh world is generated under the same name and recorded
		// again with empty fields, so the command ends in a regenerated world.
		Create(null, wname);
	}
}

public static void startload()
{
	Set<String> ws = FileHandler.getWorldlist();
	
	// A failing world is reported and the worlds after it still load.
	for (String wname : ws)
	{
		try {
			boolean load = FileHandler.WorldisEnabled(wname);
			String behav = FileHandler.WorldBehaviour(wname);

			if (load == true)
			{
				// "Reload" in any case restores the world from its saved copy on each start, while
				// any other behaviour just loads it.
				if (behav.equalsIgnoreCase("Reload"))
				{
					Reset(null, wname);
				}
				else
				{
					Create(null, wname);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

public static void makeSave(String wname)
{
	File file = Bukkit.getWorldContainer();
	File[] files = file.listFiles();
	File sfile = null;
	// Starts as "<name>_save" in the working directory, so rfile is never null below; that
	// folder in the world container replaces it.
	File rfile = new File(wname + "_save");
	
	for (File f : files) 
	{
		String name = f.getName();

		if (name.equalsIgnoreCase(wname))
		{
			sfile = f;
		}
		else
		{
			if (name.equalsIgnoreCase(wname + "_save"))
				rfile = f;
		}
	}
	
	// Since rfile is never null, only a missing world folder stops the save.
	if (sfile != null && rfile != null)
	{
		Loaded(null, wname, "false");
		
		try {
			// The copy merges into an existing save folder: matching files are overwritten, and
			// files that exist only in the save are kept.
			copyFolder(sfile, rfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Load(null, wname);
	}
}

public static void copyFolder(File src, File dest) throws IOException
{
	 	// The recursion goes from the top down, so each parent directory exists before mkdir makes
	 	// its child, and one level is enough.
	 	if (src.isDirectory())
	 	{
	 		//if directory not exists, create it
	 		if (!dest.exists())
	 	   	dest.mkdir();
	 		//list all the directory contents
	 		String files[] = src.list();

	 		for (String file : files)
	 		{
	 			//construct the src and dest file structure
	 			File srcFile = new File(src, file);
	 			File destFile = new File(dest, file);
	 			//recursive copy
	 			copyFolder(srcFile, destFile);
	 		}

	 	}
	 	else
	 	{
	 		//if file, then copy it
	 		//Use bytes stream to support all file types
	 		InputStream in = new FileInputStream(src);
	 	    // FileOutputStream truncates an existing destination file, so the copy replaces its
	 	    // content.
	 	    OutputStream out = new FileOutputStream(dest);     

	 	    byte[] buffer = new byte[1024];

	 	    int length;
	 	    //copy the file content in bytes 
	 	    while ((length = in.read(buffer)) > 0)
	 	    {
	 	    	out.write(buffer, 0, length);
	 	    }

	 	    in.close();
	 	    out.close();
	 	 }
}

public static void Reset(CommandSender sender, String wname)
{
	File file = Bukkit.getWorldContainer();
	File[] files = file.listFiles();
	File sfile = null;
	File rfile = null;
	
	// sfile is the world folder, rfile its saved copy "<name>_save"
	for (File f : files)
	{
		String name = f.getName();

		if (name.equalsIgnoreCase(wname))
		{
			sfile = f;
		}
		else
		{
			// Only "<name>_save" counts as the saved copy, so "lobby2" is not taken for "lobby".
			if (name.equalsIgnoreCase(wname + "_save"))
				rfile = f;
		}
	}
	
	// A restore needs both the world folder and its "<name>_save" copy; if either is missing, the
	// world is left as it is.
	if (sfile != null && rfile != null)
	{
		// The sender is passed on, so it receives the unload messages.
		Loaded(sender, wname, "false");
		
		try {
			// The saved copy is written over the world folder, but files made in the world after
			// the save was taken are not removed.
			copyFolder(rfile, sfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Create(null, wname);
	}
	
	// The event is fired whether or not a restore took place.
	MiniWorldResetEvent event = new MiniWorldResetEvent(wname);
	Bukkit.getServer().getPluginManager().callEvent(event);
}

public static void fromWorld(String wname, Location loc)
{
	for (World world : Bukkit.getWorlds())
	{
		// Because of the inner name check, the only players moved are those in the named world,
		// and each is teleported to loc.
		if (world.getName().equalsIgnoreCase(wname) || !loc.getWorld().getName().equalsIgnoreCase(wname))
		{
			for (Player player : world.getPlayers())
			{
				if (player.getWorld().getName().equalsIgnoreCase(wname))
				{
					player.teleport(loc);
				}
			}
		}
	}
	
}

public static void spawn(Player player)
{
	// Uses the spawn of the world the player is already in.
	player.teleport(player.getWorld().getSpawnLocation());
	
	player.sendMessage("You have been teleported to " + player.getWorld().getName() + "'s spawn.");
	
}

public static boolean spawn(Player player, String wname)
{
	
	for (World world : Bukkit.getWorlds())
	{
		// World names are compared without regard to case, and only loaded worlds are searched.
		if (world.getName().equalsIgnoreCase(wname))
		{
			// The game mode is saved and set to survival for the teleport, then restored, so the
			// player ends in the mode they had before.
			GameMode mode = player.getGameMode();
			
			player.setGameMode(GameMode.SURVIVAL);
			player.teleport(world.getSpawnLocation());
			player.setGameMode(mode);
			
			// The name is read after the teleport, so it names the destination when the teleport
			// took effect.
			player.sendMessage("You have been teleported to " + player.getWorld().getName() + "'s spawn.");
			
			return true;
		}
	}
	
	// Reached when no loaded world has the name, and the caller gets false.
	player.sendMessage("This world doesnt excists.");
	return false;
}

}
