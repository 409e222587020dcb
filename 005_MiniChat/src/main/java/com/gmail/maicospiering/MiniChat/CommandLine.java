/*
 * Handles the /c command for players only: help, the channel list, joining and leaving channels,
 * and private messages and replies. Channel changes edit the sender's ChatPlayer record and
 * persist it through ChatManager.savePlayer. Messages go through ChatManager.PrivateMessage and
 * ReplyMessage. Returning false, as happens for console senders or unmatched arguments, leaves
 * Bukkit to show the command's usage.
 */
package com.gmail.maicospiering.MiniChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLine implements CommandExecutor {
	private MiniChat plugin;

	public CommandLine(MiniChat plugin) {
		this.plugin = plugin;
	}
	/**
	 * Returns null for any sender that is not a player; onCommand only calls it after checking
	 * that the sender is one.
	 */
	public static Player playercheck(final CommandSender sender){
		Player player = null;
		if (sender instanceof Player) {
			 player = (Player) sender;
		}
		return player;
	}
	public boolean onCommand(final CommandSender sender, final Command cmd, String label, String[] args){
		if (sender instanceof Player) {
			if(cmd.getName().equalsIgnoreCase("c")){
				if(args.length == 0){
					HelpManager.displayHelp(sender, "c");
					return true;
				}
				if(args.length == 1){
					// Lists the three fixed channels first, then the sender's receive channels
					// other than those three.
					if(args[0].equalsIgnoreCase("channels") && sender.hasPermission("MiniChat.command.channels")){
						//Get the list of channels!
							ChatPlayer player = ChatManager.getPlayer(sender.getName());
							sender.sendMessage("Active channels:");
							sender.sendMessage("- global");
							sender.sendMessage("- local");
							sender.sendMessage("- world");
							for (final String channel : player.getRecieveChannels()) {
								if(channel.equalsIgnoreCase("global") || channel.equalsIgnoreCase("local") || channel.equalsIgnoreCase("world")){
								}else{
									sender.sendMessage("- " + channel);
								}
							}
							return true;
					}else if(args[0].equalsIgnoreCase("help")){
						HelpManager.displayHelp(sender, "c");
						return true;
					}	
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("join")){
						if(sender.hasPermission("MiniChat.command.join")){
							final ChatPlayer player = ChatManager.getPlayer(sender.getName());
							// The three fixed channels need only the join permission. Any other
							// name also needs MiniChat.channels.custom, and without it control
							// falls through and the method returns false.
							if(args[1].equalsIgnoreCase("global") || args[1].equalsIgnoreCase("local") || args[1].equalsIgnoreCase("world")) {
								player.setTalkChannel(args[1]);
								player.addRecievechannel(args[1]);
								ChatManager.savePlayer(player);
								sender.sendMessage("You have joined channel: " + args[1]);
								return true;
							}else{
								if(sender.hasPermission("MiniChat.channels.custom")){
									player.setTalkChannel(args[1]);
									player.addRecievechannel(args[1]);
									ChatManager.savePlayer(player);
									sender.sendMessage("You have joined channel: " + args[1]);
									return true;
								}
							}
							
							
						}
					}else if(args[0].equalsIgnoreCase("leave")){
						if(sender.hasPermission("MiniChat.command.leave")){
							ChatPlayer player = ChatManager.getPlayer(sender.getName());
							
							// Leaving the current talk channel resets it to local before the
							// channel is removed from the receive list.
							if(args[1].equalsIgnoreCase(player.getTalkChannel())){
								player.setTalkChannel("local");
								sender.sendMessage("Your new channel is: Local");
							}
							
							player.delRecievechannel(args[1]);
							ChatManager.savePlayer(player);
							sender.sendMessage("You have left channel: " + args[1]);
							return true;
						}
					}
				}
				
				// Reached for any argument count not handled above, so msg and r accept messages
				// of any length.
				if(args[0].equalsIgnoreCase("msg")){
					if(args.length >= 2 && sender.hasPermission("MiniChat.command.message")){
						final Player player = playercheck(sender);
						String msg = "";
						
						// Joins the words from index 2 onward, each followed by a space: "/c msg
						// bob hi there" sends "hi there " to the player matched for bob.
						for(int i = 2; i < args.length; i++){
							msg = msg + args[i] + " ";
						}
						ChatManager.PrivateMessage(player, args[1], msg);
						return true;
					}
				}else if(args[0].equalsIgnoreCase("r")){
					
					if(sender.hasPermission("MiniChat.command.reply")){
						final Player player = playercheck(sender);
						String msg = "";
						
						for(int i = 1; i < args.length; i++){
							msg = msg + args[i] + " ";
						}
						ChatManager.ReplyMessage(player, msg);
						return true;
					}
				}
				
			}
		}
		return false;
	}
}
