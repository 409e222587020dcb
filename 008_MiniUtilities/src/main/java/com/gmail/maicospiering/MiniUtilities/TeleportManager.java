/*
 * Moves players to ground-level positions. SaveBlock scans down to the first solid block and
 * SaveBlock2 scans up to the first empty one. The teleport methods place a player one above the
 * block SaveBlock finds. RandomLoc picks random surface spots within the configured border until
 * one is grass, snow or sand. It then teleports the player there, and six ticks later teleports
 * again and sets the bed spawn.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class TeleportManager {

	// walks down from the given height to the first non-empty block
	public static Location SaveBlock(Location loc){

		Location first = loc.clone();
		int height = loc.getBlockY();
		// The loop runs blockY plus one times, starting one below the given height. From y 70 with
		// ground at 63 it returns 63. With no solid block at all, it ends at height -1.
		for(int i= 0;i<=loc.getBlockY();i++){
			height--;
			first.setY(height);
			if(!first.getBlock().isEmpty()){
				first.setY(height);
				return first;

			}
		}
		return first;
	}
	// walks up from the given height to the first empty block
	public static Location SaveBlock2(Location loc){

		Location first = loc.clone();
		int height = loc.getBlockY();
		// From a ground block at 63, it checks 64 upward and returns the first empty block above.
		for(int i= 0;i<=loc.getBlockY();i++){
			height++;
			first.setY(height);
			if(first.getBlock().isEmpty()){
				first.setY(height);
				return first;

			}
		}
		return first;
	}
	public static boolean goodType(Block block){
		if(block.getType().equals(Material.GRASS)||block.getType().equals(Material.SNOW)||block.getType().equals(Material.SAND))
			return true;
		else
			return false;
	}
	/**
	 * The scheduler is fetched once, when the class loads.
	 */
	static BukkitScheduler sched = Bukkit.getScheduler();
	public static void RandomLoc(Player player) {

		Random ran = new Random();
		Location rand3;
		Location rand = player.getLocation();
		Location rand2 = null;
		int radi = FileHandler.getRandomRad();
		// Each pass either accepts the last candidate or draws a new one. The loop repeats until a
		// candidate's surface is grass, snow or sand.
		while (true){
			if((rand2!=null)&&goodType(rand2.getBlock())){
				rand2.setY(rand2.getY()+1);
				// rand3 refers to the same Location as rand2 and is assigned once, so the delayed
				// task can capture it.
				rand3 = rand2;
				rand2.getChunk().load();
				player.sendMessage("Porting");
				player.teleport(SaveBlock2(SaveBlock(rand3)));
				// After 6 ticks the player is teleported to the same spot again, and the bed spawn
				// is set to wherever the player then stands.
				sched.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("MiniUtilities"), new Runnable(){

					@Override
					public void run() {
						player.sendMessage("Done");
						player.teleport(SaveBlock2(SaveBlock(rand3)));
						player.setBedSpawnLocation(player.getLocation());
					}
				}, 6);

				return;
			}
			else{
				// nextInt(radi+radi)-radi gives -radi up to radi-1, so a border of 4000 yields
				// -4000 to 3999. The border must be positive, because nextInt rejects a bound of
				// zero or less.
				int randx = ran.nextInt(radi+radi)-radi;
				int randz = ran.nextInt(radi+radi)-radi;
				// The candidate starts at the world's maximum height, and SaveBlock brings it down
				// to the highest solid block in that column.
				rand2 = SaveBlock(new Location(rand.getWorld(),randx,rand.getWorld().getMaxHeight(),randz));
			}
		}
	}
	public static void PlayertoLoc(Player pl,Location loc)
	{   
		Location go = SaveBlock(loc);
		go.setY(go.getY()+1);
		pl.teleport(go);
		pl.sendMessage("You have been teleported.");	
	}
	public static void normalTpthere(Player sender,String pname)
	{
		Player to = Utils.PartialName(pname);
		if (to == null) {
			sender.sendMessage("the player "+pname+" is not online or you misspelled the name.");
			return;
		}
		Location tel = SaveBlock(to.getLocation());
		tel.setY(tel.getY()+1);
		sender.teleport(tel);
		sender.sendMessage("You have been teleported.");
	}
	/**
	 * Moves the named player to one above the ground below the sender.
	 */
	public static void normalTphere(Player sender,String pname)
	{
		Player to = Utils.PartialName(pname);
		if (to == null) {
			sender.sendMessage("the player "+pname+" is not online or you misspelled the name.");
			return;
		}
		Location tel = SaveBlock(sender.getLocation());
		tel.setY(tel.getY()+1);
		to.teleport(tel);
		to.sendMessage("You have been teleported.");
	}
}
