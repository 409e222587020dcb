// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.command;

public interface CommandExecutor {
    /** Returning false makes the server send the command's usage line. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
