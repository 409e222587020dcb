/*
 * Prints help listings from the FileConfiguration given to setHelp, which must be called first.
 * Each topic is a section under help. getHelp returns the topic's direct keys. displayHelp sends
 * the topic description, then one line per entry with its command in dark green and its
 * description in gray.
 */
package com.gmail.maicospiering.MiniUtilities;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class HelpManager
{
   static FileConfiguration help;

   public static void setHelp(FileConfiguration conf)
   {
      help = conf;
   }

   public static Set<String> getHelp(CommandSender sender,String com1)
   {
      // This expects the config to have a top-level help section, since helper is used without a
      // null check.
      ConfigurationSection helper = help.getConfigurationSection("help");
      ConfigurationSection helps = helper.getConfigurationSection(com1);
      Set<String> names = null;
      if(helps!=null)
        names = helps.getKeys(false);
      return names; 

   }
   public static void displayHelp(CommandSender sender,String com1)
   {
      Set<String> names = getHelp(sender,com1);
      // A topic with no section in help.yml shows nothing.
      if (names == null) {
         return;
      }
      int lenght = names.size();
      // the first key is skipped; the section description is sent separately
      int i = 1;
      Object[] keys = names.toArray();
      sender.sendMessage("All "+com1+" commands, page: 1");
      sender.sendMessage(help.getString("help."+com1+".description"));
      // With keys description, a and b, lenght is 3 and the loop prints a and b. This relies on
      // description coming first in the section's key order.
      for(;i<lenght;i++)
      {
         String desc = help.getString("help."+com1+"."+keys[i].toString()+".description");
         String cmd = help.getString("help."+com1+"."+keys[i].toString()+".command");
         sender.sendMessage(ChatColor.DARK_GREEN+cmd+ChatColor.GRAY+" "+desc);
      }


   }
   /**
    * Builds the same listing as the two-argument form, headed page 1.
    */
   public static void displayHelp(CommandSender sender,String com1,String page)
   {
      Set<String> names = getHelp(sender,com1);
      if (names == null) {
         return;
      }
      int lenght = names.size();
      int i = 1;
      Object[] keys = names.toArray();
      sender.sendMessage("All "+com1+" commands, page: 1");
      sender.sendMessage(help.getString("help."+com1+".description"));
      for(;i<lenght;i++)
      {
         String desc = help.getString("help."+com1+"."+keys[i].toString()+".description");
         String cmd = help.getString("help."+com1+"."+keys[i].toString()+".command");
         sender.sendMessage(ChatColor.DARK_GREEN+cmd+ChatColor.GRAY+" "+desc);
      }


   }
}
