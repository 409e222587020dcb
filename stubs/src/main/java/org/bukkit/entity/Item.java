// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.entity;

/**
 * An item stack dropped in a world.
 */
public interface Item extends Entity {
}
