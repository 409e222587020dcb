// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    String getName();

    Server getServer();

    boolean hasPermission(String name);

    void sendMessage(String message);
}
