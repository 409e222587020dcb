// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    /** Sends the message to every online player; returns how many got it. */
    int broadcastMessage(String message);

    /** Maps are not drawn by the stand-in; the call only needs the world to exist. */
    void createMap(World world);

    /** Returns the loaded world of that name, or loads it from its folder, or makes a new one. */
    World createWorld(WorldCreator creator);

    Player[] getOnlinePlayers();

    Player getPlayer(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    World getWorld(String name);

    File getWorldContainer();

    List<World> getWorlds();

    List<Player> matchPlayer(String name);

    boolean unloadWorld(World world, boolean save);
}
