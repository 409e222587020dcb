/*
 * Handles the /u command for players, choosing a branch first by how many arguments were given and
 * then by the first argument, compared case-insensitively. Each branch checks its own permission
 * node before acting. It then hands the work to Utils, TeleportManager or HelpManager, or acts on
 * the Player directly. A handled branch returns true. Non-player senders, unknown subcommands,
 * other argument counts and most missing permissions fall through to false, which Bukkit answers
 * with the command's usage text.
 */
package com.gmail.maicospiering.MiniUtilities;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;

public class CommandLine implements CommandExecutor {

   private MiniUtilities plugin;

   public CommandLine(MiniUtilities plugin)
   {
      this.plugin = plugin;
   }

   /**
    * Casts the sender to Player, or returns null when it is not one. Every caller in onCommand
    * sits inside the sender instanceof Player check, so there the result is never null.
    */
   public static Player playercheck(CommandSender sender)
   {
      Player player = null;
      if (sender instanceof Player) {
         player = (Player)sender;
      }
      return player;
   }

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
   {
      if (sender instanceof Player) {
         if (cmd.getName().equalsIgnoreCase("u")) {
            // With no arguments, the help listing for the u topic is sent. No return follows, so
            // control goes on to the final return false.
            if (args.length == 0) {
               HelpManager.displayHelp(sender, "u");
            }
            if (args.length == 1) {
               if (args[0].equalsIgnoreCase("changeweather")) {
                  if (sender.hasPermission("MiniUtilities.command.weather")) {
                     Player player = playercheck(sender);
                     Utils.setWeather(player);
                     sender.sendMessage("The weather has changed");
                     return true;
                  } 
               } else if (args[0].equalsIgnoreCase("setspawn")) {
                  if (sender.hasPermission("MiniUtilities.command.setspawn")) {
                     Player player = playercheck(sender);
                     Location loc = player.getLocation();
                     // The spawn is set on the world the player stands in, at the block
                     // coordinates of the player's position; a position of 10.7, 64.0, -3.2
                     // becomes 10, 64, -4.
                     loc.getWorld().setSpawnLocation(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
                     sender.sendMessage("This world has a new spawn over here.");
                     return true;
                  } 
               } else if (args[0].equalsIgnoreCase("despawn")) {
                  if (sender.hasPermission("MiniUtilities.command.despawn")) {
                     Player player = playercheck(sender);
                     Utils.killAllMobs(player);
                     sender.sendMessage("You have anihalated all mobs around you.");
                     return true;
                  } 
               } 
            }
            if (args.length == 2) {
               // goto moves the sender to the named player, while tome below moves the named
               // player to the sender. TeleportManager reports an unknown name itself.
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
               } else if (args[0].equalsIgnoreCase("time") && args[1].matches("(?i)day|night|\\d+")) {
                  if (sender.hasPermission("MiniUtilities.command.time")) {
                     Player player = playercheck(sender);
                     // args[1] is day, night or a number of ticks; it goes to Utils.setTime unchanged,
                     // and the confirmation echoes it as typed.
                     Utils.setTime(player, args[1]);
                     sender.sendMessage("New time: " + args[1]);
                     return true;
                  }
               } else if (args[0].equalsIgnoreCase("openinv")) {
                  if (sender.hasPermission("MiniUtilities.command.openinv")) {
                     Player player = playercheck(sender);
                     Utils.showInv(player, args[1]);
                     sender.sendMessage("You are looking at the inventory of: " + args[1]);
                     return true;
                  }
               } else if (args[0].equalsIgnoreCase("murder")) {
                  if (sender.hasPermission("MiniUtilities.command.murder")) {
                     Player player = playercheck(sender);
                     // The target is looked up from the typed name. A null result sends only a
                     // message.
                     Player player2 = Utils.PartialName(args[1]);
                     if (player2!=null) {
                        player2.damage(200);
                        player.sendMessage("You have murdered " + args[1]);
                        player2.sendMessage("You have been brutaly Murdered.");
                     }
                     else
                        player.sendMessage("the player "+args[1]+"is not online or you misspelled the name.");
                  }
                  // This return sits outside the permission check, so murder returns true even
                  // when the permission is missing, and no usage text is shown.
                  return true;
               } else if (args[0].equalsIgnoreCase("gm")) {
                  if (sender.hasPermission("MiniUtilities.command.gamemode")) {
                     Player player = playercheck(sender);
                     // The three mode checks are separate ifs, and each accepts a number or a
                     // name. A value matching none, such as 3, changes nothing and sends no
                     // message, yet the branch still returns true.
                     if (args[1].equalsIgnoreCase("0") || args[1].equalsIgnoreCase("survival")) {
                        player.setGameMode(GameMode.SURVIVAL);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     if (args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("creative")) {
                        player.setGameMode(GameMode.CREATIVE);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     if (args[1].equalsIgnoreCase("2") || args[1].equalsIgnoreCase("adventure"))
                     {
                        player.setGameMode(GameMode.ADVENTURE);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     return true;
                  }
               } 
            }
            if (args.length == 3) {
               if (args[0].equalsIgnoreCase("gm")) {
                  // This form changes another player's mode under a separate .others permission:
                  // args[1] is the mode and args[2] the player's name.
                  if (sender.hasPermission("MiniUtilities.command.gamemode.others")) {
                     Player player = Utils.PartialName(args[2]);
                     if (player == null) {
                        sender.sendMessage("the player "+args[2]+" is not online or you misspelled the name.");
                        return true;
                     }
                     if (args[1].equalsIgnoreCase("0") || args[1].equalsIgnoreCase("survival")) {
                        player.setGameMode(GameMode.SURVIVAL);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     if (args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("creative")) {
                        player.setGameMode(GameMode.CREATIVE);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     if (args[1].equalsIgnoreCase("2") || args[1].equalsIgnoreCase("adventure"))
                     {
                        player.setGameMode(GameMode.ADVENTURE);
                        player.sendMessage("Your gamemode is now: " + player.getGameMode().name());
                     }
                     return true;
                  }
               } else if (args[0].equalsIgnoreCase("tele")) {
                  if (sender.hasPermission("MiniUtilities.command.tele")) {
                     // tele moves the player named by args[1] to the one named by args[2]. Both
                     // names are resolved first so that a missing one can be named in the message.
                     // normalTpthere then resolves args[2] again.
                     Player player = Utils.PartialName(args[1]);
                     if (player == null || Utils.PartialName(args[2]) == null) {
                        sender.sendMessage("the player "+(player == null ? args[1] : args[2])+" is not online or you misspelled the name.");
                        return true;
                     }
                     TeleportManager.normalTpthere(player, args[2]);
                     return true;
                  } 
               } else if (args[0].equalsIgnoreCase("spawnmob") && args[2].matches("\\d+")) {
                  if (sender.hasPermission("MiniUtilities.command.soawnmob")) {
                     Player player = playercheck(sender);
                     // Mobs appear on top of the block the player looks at within 30 blocks,
                     // because the block's location is raised by one; a target block at y 63
                     // spawns at y 64.
                     Location loc = player.getTargetBlock(null, 30).getLocation();
                     loc.setY(loc.getY()+1);
                     // fromName here only checks that args[1] names an entity type. Each spawn
                     // looks the type up again from the upper-cased name.
                     if (EntityType.fromName(args[1])!=null) {
                        // args[2] is the count, a whole number, and is parsed again on every pass.
                        // A count of zero spawns nothing, yet the message still reports it.
                        for (int i = 0; i < Integer.parseInt(args[2]); i++) {
                           // A spawned skeleton is set to the normal type and teleported back onto
                           // the spawn point.
                           if (args[1].equalsIgnoreCase("skeleton")) {
                              Skeleton skel = (Skeleton)loc.getWorld().spawnEntity(loc, EntityType.fromName(args[1].toUpperCase()));
                              skel.setSkeletonType(Skeleton.SkeletonType.NORMAL);
                              skel.teleport(loc);
                           }
                           else
                              loc.getWorld().spawnEntity(loc, EntityType.fromName(args[1].toUpperCase()));
                        }
                        player.sendMessage("You spawned "+args[2]+" of: "+args[1]);
                        return true;
                     }
                     else
                        player.sendMessage("This mob doesnt excist");
                     return true;
                  }
               } 
            }
         } 
      }
      return false;
   }
}
