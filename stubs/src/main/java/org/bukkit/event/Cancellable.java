// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.event;

/** The server does not carry out the action of a cancelled event. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
