/*
 * Takes over player chat: each message is sent to the sender's talk channel through ChatManager
 * and the normal broadcast is cancelled. Logins create a player record if none exists.
 */
package com.gmail.maicospiering.MiniChat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class myPlayerListener implements Listener{

	@EventHandler(priority = EventPriority.NORMAL )
	public static void onChat(final AsyncPlayerChatEvent event) {
		// A record is created first so that the lookup below finds one even for a player who had
		// no stored record.
		if(ChatManager.hasPlayer(event.getPlayer()) == false){
			ChatManager.addNewPlayer(event.getPlayer());
		}
		
		ChatPlayer player = ChatManager.getPlayer(event.getPlayer().getName());
		final String channel = player.getTalkChannel();		
		ChatManager.makChannelMessage(event.getPlayer(), channel, event.getMessage());
		// Cancelling stops the server from sending the original message to everyone.
		event.setCancelled(true);
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL )
	public static void onLogin(final PlayerLoginEvent event) {	
		ChatManager.addNewPlayer(event.getPlayer());
	}
	
}
