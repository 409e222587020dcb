/*
 * Routes the in-game /w command for players. The argument count picks a group of subcommands, the
 * first argument picks one within it, and a permission node gates each. Listing worlds and help
 * are answered here. World creation, saving, resetting, loading and teleporting go to
 * WorldManager, and the per-world records in the YAML config go to FileHandler. A newworld call
 * does both: it creates the world and then records it with behaviour "none". Input that matches
 * nothing, or lacks permission, falls through to false.
 */
package com.gmail.maicospiering.MiniWorlds;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command executor holding the plugin instance, which no method here reads.
 */
public class CommandLine implements CommandExecutor {
    @SuppressWarnings("unused")
	private MiniWorlds plugin;

    public CommandLine(MiniWorlds plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the sender cast to Player, or null for the console or any other non-player sender;
     * onCommand calls it only after confirming a player, so there it is never null.
     */
    public static Player playercheck(CommandSender sender) {
        Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;
        }
        return player;
    }

    /**
     * Returning false lets Bukkit show the command's usage text. That happens for a non-player
     * sender, a command other than w, an unmatched argument count or name, or a missing
     * permission.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            if (cmd.getName().equalsIgnoreCase("w")) {
                // With no arguments the help for topic w is shown without any permission check,
                // unlike the help subcommand.
                if (args.length == 0) {
                    HelpManager.displayHelp(sender, "w");
                    return true;
                }
                // A one-argument call that fails its permission check drops through to the later
                // length checks, which cannot match, so it ends in false.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("worlds")) {
                        if (sender.hasPermission("MiniWorlds.command.worlds")) {
                            sender.sendMessage("Loaded worlds: ");
                            // Lists every world the server currently has loaded, not only those
                            // recorded in the config.
                            for (World world : Bukkit.getWorlds()) {
                                sender.sendMessage("- " + world.getName());
                            }
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("spawn")) {
                        if (sender.hasPermission("MiniWorlds.command.worldspawn")) {
                            Player player = playercheck(sender);
                            WorldManager.spawn(player);
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("help")) {
                        if (sender.hasPermission("MiniWorlds.command.help")) {
                            HelpManager.displayHelp(sender, "w");
                            return true;
                        }
                    }
                }
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("newworld")) {
                        if (sender.hasPermission("MiniWorlds.command.newworld")) {
                            // Creates the world first, then records it with null seed and type;
                            // FileHandler.addWorld marks it loaded and saves the file.
                            WorldManager.Create(sender, args[1]);
                        	WorldStats stat = new WorldStats(args[1], null, null, "none");
                        	FileHandler.addWorld(stat);
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("saveworld")) {
                        if (sender.hasPermission("MiniWorlds.command.saveworld")) {
                            // The name comparison ignores case, so a player standing in "Arena"
                            // cannot save "arena". Before saving, fromWorld is given the spawn of
                            // the world the player stands in.
                            if (!((Player) sender).getWorld().getName().equalsIgnoreCase(args[1])) {
                                WorldManager.fromWorld(args[1], ((Player) sender).getWorld().getSpawnLocation());
                                WorldManager.makeSave(args[1]);
                                sender.sendMessage("Done.");
                            } else {
                                sender.sendMessage("You can only save a world when outside of it yourself.");
                            }
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("resetworld")) {
                        if (sender.hasPermission("MiniWorlds.command.resetworld")) {
                            // Same guard as saveworld: the player must be outside the target
                            // world, compared by name ignoring case, before it is reset.
                            if (!((Player) sender).getWorld().getName().equalsIgnoreCase(args[1])) {
                                WorldManager.fromWorld(args[1], ((Player) sender).getWorld().getSpawnLocation());
                                WorldManager.Reset(sender, args[1]);
                                sender.sendMessage("Done.");
                            } else {
                                sender.sendMessage("You can only reset a world when outside of it yourself.");
                            }
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("spawn")) {
                        // Two-argument spawn uses a separate permission node from the one-argument
                        // form and passes the world name on.
                        if (sender.hasPermission("MiniWorlds.command.allspawn")) {
                            Player player = playercheck(sender);
                            WorldManager.spawn(player, args[1]);
                            return true;
                        }
                    }
                } else if (args.length == 3) {
                    String first = args[0];
                    if (first.equalsIgnoreCase("newworld")) {
                        if (sender.hasPermission("MiniWorlds.command.newworld")) {
                            WorldManager.Create(sender, args[1], args[2]);
                            // Going by the argument order FileHandler uses, the record takes name,
                            // seed, type and behaviour, so args[2] is stored as the type and the
                            // seed stays null.
                            WorldStats stat = new WorldStats(args[1], null, args[2], "none");
                            FileHandler.addWorld(stat);
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("setloaded")) {
                        if (sender.hasPermission("MiniWorlds.command.setloaded")) {
                            WorldManager.Loaded(sender, args[1], args[2]);
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("worldrule")) {
                        if (sender.hasPermission("MiniWorlds.command.worldrule")) {
                            // FileHandler stores only reload or none; any other value changes
                            // nothing, yet the command still returns true, and nothing is written
                            // to disk until the next save.
                            FileHandler.setWorldBehaviour(args[1], args[2]);
                            return true;
                        }
                    }
                } else if (args.length == 4) {
                    String first = args[0];
                    if (first.equalsIgnoreCase("newworld")) {
                        if (sender.hasPermission("MiniWorlds.command.newworld")) {
                            WorldManager.Create(sender, args[1], args[2], args[3]);
                            // args[2] goes to the type and args[3] to the seed, so /w newworld
                            // arena flat 42 records type flat and seed 42.
                            WorldStats stat = new WorldStats(args[1], args[3], args[2], "none");
                            FileHandler.addWorld(stat);
                            return true;
                        }
                    }
                }
                
            }
        }
        return false;
    }
}
