package com.gmail.maicospiering.MiniInventories;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /i, which tells a player the inventory group of the world they stand in. Anything else
 * returns false, so the server shows the usage.
 */
public class CommandLine implements CommandExecutor {
	@SuppressWarnings("unused")
	private MiniInventories plugin;

	public CommandLine(MiniInventories plugin) {
		this.plugin = plugin;
	}

	public static Player playercheck(CommandSender sender) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		return player;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = playercheck(sender);
		if (player != null && cmd.getName().equalsIgnoreCase("i") && args.length == 0) {
			// a world without a group uses its own name as the group
			String group = FileHandler.getWorldGroup(player.getWorld().getName());
			if (group == null) {
				group = player.getWorld().getName();
			}
			sender.sendMessage("Your inventory group is: " + group);
			return true;
		}
		return false;
	}

}
