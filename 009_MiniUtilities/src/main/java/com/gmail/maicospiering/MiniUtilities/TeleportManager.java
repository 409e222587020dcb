/*
 * Finds standing spots and moves players to them. SaveBlock scans down to the first solid block
 * and SaveBlock2 scans up to the first empty one; callers either stand the player one block above
 * SaveBlock's result or chain the two. RandomLoc picks ground inside the configured radius and
 * teleports twice, the second time six ticks later. The admin methods resolve a partial name
 * through Utils.PartialName and return silently when no single player is found.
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

	// teleport to the ground so player doesnt get struck
	public static Location SaveBlock(Location loc) {

		Location first = loc.clone();
		int height = loc.getBlockY();

		// Starts one block below the given Y and walks down, returning the first non-empty block;
		// from y=64 it checks 63, 62 and so on, and if every block is empty it ends at y=-1.
		for (int i = 0; i <= loc.getBlockY(); i++) {

			height--;
			first.setY(height);
			if (!first.getBlock().isEmpty()) {
				first.setY(height);
				return first;
			}
		}
		return first;
	}

	// move up to the first empty block so player doesnt get stuck
	public static Location SaveBlock2(Location loc) {

		Location first = loc.clone();
		int height = loc.getBlockY();

		// Walks up from one block above the given Y to the first empty block; the number of steps
		// is bounded by the starting Y, so from y=5 it checks at most six blocks, 6 through 11.
		for (int i = 0; i <= loc.getBlockY(); i++) {

			height++;
			first.setY(height);
			if (first.getBlock().isEmpty()) {
				first.setY(height);
				return first;
			}
		}
		return first;
	}

	// RANDOM
	// teleport to a good liveable blocktype
	public static boolean goodType(Block block) {
		if (block.getType().equals(Material.GRASS)
				|| block.getType().equals(Material.SNOW)
				|| block.getType().equals(Material.SAND)) {
			return true;
		} else {
			return false;
		}
	}

	// create a random location within the configured radius
	static BukkitScheduler sched = Bukkit.getScheduler();

	@SuppressWarnings("static-access")
	public static void RandomLoc(final Player player) {

		final Random ran = new Random();

		Location rand = player.getLocation();
		Location rand2 = null;
		int radi = FileHandler.getRandomRad();
		// find a good location
		while (rand2 == null || !goodType(rand2.getBlock())) {
			// nextInt(2r) - r gives coordinates from -r to r-1 around the world origin, not around
			// the player: a radius of 100 yields -100 to 99.
			final int randx = ran.nextInt(radi + radi) - radi;
			final int randz = ran.nextInt(radi + radi) - radi;

			rand2 = SaveBlock(new Location(rand.getWorld(), randx, rand
					.getWorld().getMaxHeight(), randz));
		}

		// Lifts the spot one block above the ground; the teleport then chains SaveBlock and
		// SaveBlock2, which with ground at 70 goes 71, then 70, then 71.
		rand2.setY(rand2.getY() + 1);

		final Location rand3 = rand2;
		rand2.getChunk().load();
		

		player.sendMessage("Porting");
		player.teleport(SaveBlock2(SaveBlock(rand3))); // teleport so no suffication happens
		
		// Teleports again six ticks later from a Runnable that captured the final rand3, repeating
		// the same ground search once the chunk has loaded.
		sched.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin(
				"MiniUtilities"), new Runnable() {
			public void run() {

				player.sendMessage("Done");

				player.teleport(SaveBlock2(SaveBlock(rand3))); // teleport so no suffication happens
										
			}
		}, 6L); // 6 ticks
		
		return;
	}

	// for tptp etc
	public static void PlayertoLoc(Player player, Location loc) {
		Location go = SaveBlock(loc);
		go.setY(go.getY() + 1);
		player.teleport(go);
		player.sendMessage("You have been teleported.");
	}

	// ADMIN

	public static void normalTpthere(Player sender, String pname) {
		Player to = Utils.PartialName(pname);
		if (to == null) {
			return;
		}

		Location tel = SaveBlock(to.getLocation());
		tel.setY(tel.getY() + 1);

		sender.teleport(tel);
		sender.sendMessage("You have been teleported.");
	}

	public static void normalTphere(Player sender, String pname) {
		Player to = Utils.PartialName(pname);
		if (to == null) {
			return;
		}

		Location tel = SaveBlock(sender.getLocation());
		tel.setY(tel.getY() + 1);

		to.teleport(tel);
		to.sendMessage("You have been teleported.");
	}

}
