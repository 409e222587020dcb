/*
 * Prints help text from the configuration given to setHelp, which must be called before either
 * display method. Entries are read under help.<command>. Each entry's command and description keys
 * are printed on one line, the command in dark green and the description in gray.
 */
package com.gmail.maicospiering.MiniChat;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class HelpManager {
	static FileConfiguration help;
	
	public static void setHelp(final FileConfiguration conf){
		help = conf;
	}
	
	/**
	 * Returns the direct child keys of help.<com1>, or null when that section is absent.
	 */
	public static Set<String> getHelp(final CommandSender sender, final String com1){
		final ConfigurationSection helper = help.getConfigurationSection("help");
		final ConfigurationSection helps = helper.getConfigurationSection(com1);
		Set<String> names = null;
		if(helps != null){
			names = helps.getKeys(false);
		}
		return names;
		
	}
	
	public static void displayHelp(final CommandSender sender, final String com1){
		final Set<String> names = HelpManager.getHelp(sender, com1);
		final int lenght = names.size();
		int i = 1;
		final Object[] keys = names.toArray();
		sender.sendMessage("All " + com1 + " commands, page: 1");
		sender.sendMessage(help.getString("help." + com1 + ".description"));
		// Starts at index 1, so the key at index 0 is not printed as an entry; the section's own
		// description line is sent above instead. Keys appear in the order the configuration
		// section returns them.
		while(i != lenght){
			final String desc = help.getString("help." + com1 + "."+ keys[i].toString() +".description");
			final String cmd = help.getString("help." + com1 + "."+ keys[i].toString() +".command");
			sender.sendMessage(ChatColor.DARK_GREEN + cmd + ChatColor.GRAY + " " + desc);
			i++;
		}
	}
	
	public static void displayHelp(final CommandSender sender,final  String com1, final String page){
		final Set<String> names = HelpManager.getHelp(sender, com1);
		final int lenght = names.size();
		int i = 1;
		final Object[] keys = names.toArray();
		sender.sendMessage("All " + com1 + " commands, page: 1");
		sender.sendMessage(help.getString("help." + com1 + ".description"));
		while(i != lenght){
			final String desc = help.getString("help." + com1 + "."+ keys[i].toString() +".description");
			final String cmd = help.getString("help." + com1 + "."+ keys[i].toString() +".command");
			sender.sendMessage(ChatColor.DARK_GREEN + cmd + ChatColor.GRAY + " " + desc);
			i++;
		}
	}
}
