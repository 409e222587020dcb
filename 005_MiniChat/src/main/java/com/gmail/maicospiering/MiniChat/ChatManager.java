/*
 * Keeps each player's chat record in a static list, saves it with Java serialization, and sends
 * chat text to world, local, global, custom-channel or private recipients. Records are looked up
 * by name without regard to case. Each savePlayer replaces a record and rewrites the whole file.
 * load must run before lookups can see stored records, because it swaps in the list read from
 * disk. Private messages resolve partial names through PartialName, and recentchat remembers each
 * pair of partners so that ReplyMessage can answer.
 */
package com.gmail.maicospiering.MiniChat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatManager {
	
	
	/**
	 * load replaces this reference with the deserialized list rather than merging into it, so
	 * every lookup after load sees only what was on disk.
	 */
	private static List<ChatPlayer> chatplayers = new ArrayList<ChatPlayer>();
	
	/**
	 * Writes the entire list as one serialized object to plugins/MiniChat/players.txt, creating
	 * the folder first. Errors are printed and otherwise ignored.
	 */
	public static void save(){
		try {
			File file;
			file = new File("plugins" + File.separator + "MiniChat");
			file.mkdir();
			ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream("plugins" + File.separator + "MiniChat" + File.separator + "players.txt"));
			oos.writeObject(chatplayers);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void load(){
		File file = Bukkit.getServer().getPluginManager().getPlugin("MiniChat").getDataFolder();
		file = new File(file, "players.txt");
		
		if(file.exists()){
			try (ObjectInputStream ois=new ObjectInputStream(new FileInputStream("plugins" + File.separator + "MiniChat" + File.separator + "players.txt"))) {
		        chatplayers = (List<ChatPlayer>) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	public static void addNewPlayer(Player player){
		if(hasPlayer(player) == false){
			ChatPlayer play = new ChatPlayer(player.getName());
			savePlayer(play);
		}
	}
	public static boolean hasPlayer(Player player){
		Iterator<ChatPlayer> it = chatplayers.iterator();
		while(it.hasNext()){
			ChatPlayer play = it.next();
			if(play.getPlayername().equalsIgnoreCase(player.getName())){
				return true;
			}
		}
		return false;
	}
	
	public static ChatPlayer getPlayer(String name){
		Iterator<ChatPlayer> it = chatplayers.iterator();
		while(it.hasNext()){
			ChatPlayer play = it.next();
			if(play.getPlayername().equalsIgnoreCase(name)){
				return play;
			}
		}
		return null;
	}
	
	/**
	 * Drops each stored entry whose name equals the given one without regard to case, appends the
	 * given object, then saves. A record that was edited in place is therefore written back as the
	 * same object.
	 */
	public static void savePlayer(ChatPlayer player){
		for(int i=0; i < chatplayers.size(); i++){
			if(chatplayers.get(i).getPlayername().equalsIgnoreCase(player.getPlayername())){
				chatplayers.remove(i);
			}
		}
		chatplayers.add(player);
		save();
	}
	
	/**
	 * Matches players by world name without regard to case, so the sender receives their own
	 * message as well.
	 */
	public static void WorldChat(final Player sender, final String message) {
		final String world = sender.getWorld().getName();
		for(final Player player : Bukkit.getServer().getOnlinePlayers()) {
			if(player.getWorld().getName().equalsIgnoreCase(world)) {
				player.sendMessage("<W><" + sender.getDisplayName() + ">: " + message);
			}
		}
	}
	/**
	 * Reaches players in the sender's world who are within 40 blocks, the sender included.
	 */
	public static void LocalChat(final Player sender, final String message) {
		for(final Player player : Bukkit.getServer().getOnlinePlayers()) {
			// distance() cannot measure across worlds
			if(player.getWorld().equals(sender.getWorld()) && player.getLocation().distance(sender.getLocation()) <= 40D) {
				player.sendMessage("<L><" + sender.getDisplayName() + ">: " + message);
			}
		}
	}
	public static void GlobalChat(final Player sender, final String message) {
		for(final Player player : Bukkit.getServer().getOnlinePlayers()) {
			player.sendMessage("<G><" + sender.getDisplayName() + ">: " + message);
		}
	}
	/**
	 * Maps a player name to the name of the last player they exchanged a private message with.
	 */
	private static HashMap<String, String> recentchat = new HashMap<String, String>();
	/**
	 * PrivateMessage resolves the stored name again, so a partner who has gone offline produces
	 * the not-online reply.
	 */
	public static void ReplyMessage(final Player sender, final String message){
		
		if(recentchat.containsKey(sender.getName())){
			final String reciever = recentchat.get(sender.getName());
			ChatManager.PrivateMessage(sender, reciever, message);
		}else{
			sender.sendMessage("You don't have anyone to reply to.");
		}
	}
	public static void PrivateMessage(final Player sender, final String reciever2, final String message) {
		final Player recieve = ChatManager.PartialName(reciever2);
		if(recieve != null) {
			recieve.sendMessage("<From><" + sender.getDisplayName() + ">: " + message);
			sender.sendMessage("<To><" + recieve.getDisplayName() + ">: " + message);
			// Both directions are recorded: after A writes to B, either of them can use reply to
			// reach the other.
			recentchat.put(recieve.getName(), sender.getName());
			recentchat.put(sender.getName(), recieve.getName());
		}else{
			sender.sendMessage("this player is not online, or you didnt specify the name enaugh.");
		}
	}
	/**
	 * With exactly one match it is returned. If "ab" matches both "abc" and "abd", the result
	 * falls back to Bukkit.getPlayer("ab"). With no match the result is null.
	 */
	public static Player PartialName(final String namepart){
		List<Player> matches = Bukkit.matchPlayer(namepart);
		
		if(matches.size() == 1){
			return matches.get(0);
		}else if(matches.size() > 1){
			if(Bukkit.getPlayer(namepart) != null){
				return Bukkit.getPlayer(namepart);
			}else{
				return null;
			}
			
		}else{
			return null;
		}

		
		
	}
	/**
	 * World, local and global are fixed channel names. Any other name goes to each online player
	 * whose record lists it as a receive channel, and there the name is compared with exact case.
	 */
	public static void makChannelMessage(final Player sender, final String channel, final String message){
		if(channel.equalsIgnoreCase("world")){
			ChatManager.WorldChat(sender, message);
		}else if(channel.equalsIgnoreCase("local")){
			ChatManager.LocalChat(sender, message);
		}else if(channel.equalsIgnoreCase("global")){
			ChatManager.GlobalChat(sender, message);
		}else{
			for(final Player player2 : Bukkit.getOnlinePlayers()){
				ChatPlayer player = ChatManager.getPlayer(player2.getName());
				if(player.hasRecieveChannel(channel)){
					player2.sendMessage("<"+ channel + "><" + sender.getDisplayName() + ">: " + message);
				}
			}
		}
	}
	
}
