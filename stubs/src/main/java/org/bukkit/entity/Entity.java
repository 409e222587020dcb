// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    /** A copy: changing it does not move the entity. */
    Location getLocation();

    World getWorld();

    EntityType getType();

    void remove();

    boolean teleport(Location location);
}
