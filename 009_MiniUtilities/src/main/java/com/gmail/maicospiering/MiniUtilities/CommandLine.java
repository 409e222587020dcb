/*
 * Handles the u command for players by branching on the argument count and then on the first
 * argument. Each branch checks its own MiniUtilities.command permission. It then passes the
 * sender, cast through playercheck, to Utils or TeleportManager, along with the second argument
 * when there is one. The method returns true only after a permitted branch has run; console
 * senders, unknown subcommands, missing permissions and other argument counts all end at return
 * false.
 */
package com.gmail.maicospiering.MiniUtilities;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLine implements CommandExecutor {

	private MiniUtilities plugin;

	public CommandLine(MiniUtilities plugin) {
		this.plugin = plugin;

	}

	/**
	 * Returns the sender as a Player, or null for any other sender such as the console; onCommand
	 * calls it only after its own instanceof check.
	 */
	public static Player playercheck(CommandSender sender) {
		Player player = null;

		if (sender instanceof Player) {
			player = (Player) sender;
		}
		return player;

	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) { // commands

		if (sender instanceof Player) {

			if (cmd.getName().equalsIgnoreCase("u")) {

				if (args.length == 0) {
					HelpManager.displayHelp(sender, "u");
				}
//GAMEPLAY
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("changeweather")) { // u changeweather
						if (sender.hasPermission("MiniUtilities.command.weather")) {
							Player player = playercheck(sender);
							Utils.setWeather(player);
							return true;
						}
//ADMIN
					} else if (args[0].equalsIgnoreCase("setspawn")) { // u setspawn
						if (sender.hasPermission("MiniUtilities.command.setspawn")) {
							Player player = playercheck(sender);

							Location loc = player.getLocation();
							// The spawn takes the block coordinates of the player's position, so
							// fractions are dropped: standing at x=10.7 gives a spawn at x=10.
							loc.getWorld().setSpawnLocation(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

							return true;
						}
						
					}
				}
//2
				if (args.length == 2) {
//ADMIN
					if (args[0].equalsIgnoreCase("goto")) {
						if (sender.hasPermission("MiniUtilities.command.goto")) {
							Player player = playercheck(sender);
							TeleportManager.normalTpthere(player, args[1]);
							return true;
						}
					} else if (args[0].equalsIgnoreCase("tome")) {
						if (sender.hasPermission("MiniUtilities.command.tome")) {
							Player player = playercheck(sender);
							TeleportManager.normalTphere(player, args[1]);
							return true;
						}
					} else if (args[0].equalsIgnoreCase("time") && args[1].matches("(?i)day|night|\\d+")) { // u time #
						if (sender.hasPermission("MiniUtilities.command.time")) {
							Player player = playercheck(sender);
							Utils.setTime(player, args[1]);
							return true;
						}
					} else if (args[0].equalsIgnoreCase("openinv")) {
						if (sender.hasPermission("MiniUtilities.command.openinv")) {
							Player player = playercheck(sender);
							Utils.showInv(player,args[1]);
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
