/*
 * Handles the player-only "c" chat command, choosing a subcommand by the first argument and the
 * argument count. "channels" lists channels, and "join" and "leave" change the player's talk and
 * receive channels through ChatPlayer, then save it with ChatManager.savePlayer. "msg" and "r"
 * join the remaining words into a private message or a reply for ChatManager.
 */
package com.gmail.maicospiering.MiniChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLine implements CommandExecutor {

	@SuppressWarnings("unused")
	private MiniChat plugin;

	public CommandLine(MiniChat plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns the sender as a Player, or null when the sender is not a player.
	 */
	public static Player playercheck(CommandSender sender) {
		Player player = null;
		if (sender instanceof Player)
			player = (Player) sender;
		return player;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (sender instanceof Player) {

			if (cmd.getName().equalsIgnoreCase("c")) {

				if (args.length == 0) {
					HelpManager.displayHelp(sender, "c");
					return true;
				}
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("channels")
							&& sender.hasPermission("MiniChat.command.channels")) {
						ChatPlayer cplayer = ChatManager.getPlayer(sender
								.getName());
						// get the client players channels and show to them
						sender.sendMessage("Active channels:");
						sender.sendMessage("- global");
						sender.sendMessage("- local");
						sender.sendMessage("- world");
						// The three default channels are always printed above, so this loop skips
						// them (ignoring case) to avoid listing them twice.
						for (String channel : cplayer.getRecieveChannels()) {
							if (!channel.equalsIgnoreCase("global")
									&& !channel.equalsIgnoreCase("local")
									&& !channel.equalsIgnoreCase("world")) {
								sender.sendMessage("- " + channel);
							}
						}
						return true;
					} else if (args[0].equalsIgnoreCase("help")) {
						HelpManager.displayHelp(sender, "c");
						return true;
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("join")) {
						if (sender.hasPermission("MiniChat.command.join")) {
							ChatPlayer cplayer = ChatManager.getPlayer(sender
									.getName());
							// Check if Channel is a default channel
							if (args[1].equalsIgnoreCase("global")
									|| args[1].equalsIgnoreCase("local")
									|| args[1].equalsIgnoreCase("world")) {
								// Default channels need only the join permission; any other name
								// also needs MiniChat.channels.custom, or the command falls
								// through and returns false.
								cplayer.setTalkChannel(args[1]);
								
								cplayer.addRecievechannel(args[1]);
								ChatManager.savePlayer(cplayer);
								return true;
							} else if (sender
									.hasPermission("MiniChat.channels.custom")) {
								cplayer.setTalkChannel(args[1]);
								
								cplayer.addRecievechannel(args[1]);
								ChatManager.savePlayer(cplayer);
								return true;
							}
						}
					} else if (args[0].equalsIgnoreCase("leave")
							&& sender.hasPermission("MiniChat.command.leave")) {
						ChatPlayer cplayer = ChatManager.getPlayer(sender
								.getName());
						// Leaving the channel the player currently talks in switches talking to
						// "local", so the player still has a talk channel.
						if (args[1].equalsIgnoreCase(cplayer.getTalkChannel())) {
							cplayer.setTalkChannel("local");
						}
						
						cplayer.delRecievechannel(args[1]);
						ChatManager.savePlayer(cplayer);
						return true;
					}
				}
				// PM
				if (args[0].equalsIgnoreCase("msg") && args.length > 1
						&& sender.hasPermission("MiniChat.command.message")) {
					Player player = playercheck(sender);

					String message = "";
					// Words from index 2 on form the message, each followed by a space: "msg bob
					// hi there" gives "hi there ", and "msg bob" gives an empty message.
					for (int i = 2; i < args.length; i++)
						message += args[i] + " ";
					ChatManager.PrivateMessage(player, args[1], message);
					return true;
				}
				// Reply
				if (args[0].equalsIgnoreCase("r")
						&& sender.hasPermission("MiniChat.command.reply")) {
					Player player = playercheck(sender);

					String message = "";
					// A reply has no recipient argument, so its words start at index 1.
					for (int i = 1; i < args.length; i++)
						message += args[i] + " ";
					ChatManager.ReplyMessage(player, message);
					return true;
				}
			}
		}
		// Reached for non-player senders, other command names, unknown subcommands or missing
		// permissions.
		return false;
	}
}
