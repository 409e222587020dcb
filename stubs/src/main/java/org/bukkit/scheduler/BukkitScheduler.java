// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Delays and periods count server ticks, 20 a second. */
public interface BukkitScheduler {
    void cancelTask(int taskId);

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
