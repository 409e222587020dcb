// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Runs every registered handler whose parameter type fits the event, in priority order. */
    void callEvent(Event event);

    Plugin getPlugin(String name);

    void registerEvents(Listener listener, Plugin plugin);
}
