/*
 * Prints help for a topic from the YAML object handed over by setHelp. It sends the description of
 * the help.<topic> section, then one line per entry with its command and description. setHelp must
 * run before any display call.
 */
package com.gmail.maicospiering.MiniWorlds;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class HelpManager {
    static FileConfiguration help;

    public static void setHelp(FileConfiguration conf) {
        help = conf;
    }

    /**
     * Returns the keys directly under help.<topic>, or null when the topic is missing; the
     * top-level help section itself must exist.
     */
    public static Set<String> getHelp(CommandSender sender, String com1) {
        ConfigurationSection helper = help.getConfigurationSection("help");
        ConfigurationSection helps = helper.getConfigurationSection(com1);
        Set<String> names = null;
        if (helps != null) {
            names = helps.getKeys(false);
        }
        return names;
    }

    public static void displayHelp(CommandSender sender, String com1) {
        Set<String> names = getHelp(sender, com1);
        // A topic with no section in help.yml shows nothing.
        if (names == null) {
            return;
        }
        // The header always reads page 1.
        int lenght = names.size();
        int i = 1;
        Object[] keys = names.toArray();
        sender.sendMessage("All " +com1 +" commands, page: 1");
        sender.sendMessage(help.getString("help."+com1 + ".description"));
        // Starting at index 1 skips the topic's first key: for keys x, a, b only a and b are
        // listed, each as a green command followed by a gray description.
        while (i < lenght) {
            String desc = help.getString("help." + com1 + "." + keys[i].toString() + ".description");
            String cmd = help.getString("help." + com1 + "." + keys[i].toString() + ".command");
            sender.sendMessage(ChatColor.DARK_GREEN + cmd + ChatColor.GRAY + " " + desc);
            i++;
        }
    }
    /**
     * Produces the same output as the two-argument form, starting at page one.
     */
    public static void displayHelp(CommandSender sender, String com1, String page) {
        Set<String> names = getHelp(sender, com1);
        if (names == null) {
            return;
        }
        int lenght = names.size();
        int i = 1;
        Object[] keys = names.toArray();
        sender.sendMessage("All " +com1 +" commands, page: 1");
        sender.sendMessage(help.getString("help."+com1 + ".description"));
        while (i < lenght) {
            String desc = help.getString("help." + com1 + "." + keys[i].toString() + ".description");
            String cmd = help.getString("help." + com1 + "." + keys[i].toString() + ".command");
            sender.sendMessage(ChatColor.DARK_GREEN + cmd + ChatColor.GRAY + " " + desc);
            i++;
        }
    }
}
