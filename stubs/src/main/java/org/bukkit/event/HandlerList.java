// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.event;

/**
 * Names an event type's handlers; the stand-in server finds handlers by the @EventHandler
 * methods of registered listeners, so the list itself holds nothing.
 */
public class HandlerList {
}
