/*
 * Helpers that the command handler calls for a player: resolving a partial name to one online
 * player, toggling the storm, setting the time, opening another player's inventory and clearing
 * mobs. showInv reuses PartialName and does nothing when it returns null.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Utils {

	public static Player PartialName(String namepart) {

		List<Player> matches = Bukkit.matchPlayer(namepart);

		// A single partial match wins; with several matches the result comes from Bukkit.getPlayer
		// for the same text, and with none it is null.
		if (matches.size() == 1) {// only found one result
			return matches.get(0);
		} else if (matches.size() > 1) {

			if (Bukkit.getPlayer(namepart) != null) { // exact match

				return Bukkit.getPlayer(namepart);
			}else{
			
			return null; // more than one result
			}
		} else {// no results
			return null;
		}
	}

	public static void setWeather(Player player) {

		if (player.getWorld().hasStorm()) {
			player.getWorld().setStorm(false);
		} else {
			player.getWorld().setStorm(true);
		}

	}

	public static void showInv(Player sender, String pname) {
		Player target = Utils.PartialName(pname);
		if (target == null) {
			return;
		}
		sender.openInventory(target.getInventory());
	}

	public static void setTime(Player sender, String time) {

		if (time.equalsIgnoreCase("day")) {
			sender.getWorld().setTime(0);
		} else if (time.equalsIgnoreCase("night")) {
			sender.getWorld().setTime(14000);
		} else {
			// Any other text is parsed as a long; CommandLine's regex only lets digits, day or
			// night reach this method.
			sender.getWorld().setTime(Long.parseLong(time));

		}
	}

	/**
	 * Removes the mobs of the player's world: every living entity that is not a player.
	 */
	public static void killAllMobs(Player player) {

		for (LivingEntity entity : player.getWorld().getLivingEntities()) {
			if (!(entity instanceof Player)) {
				entity.remove();
			}
		}
	}

	public static void givePlayer(Player sender, String pname) {

	}

}
