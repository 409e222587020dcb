// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    /** 15 while the block is powered, else 0. */
    int getBlockPower(BlockFace face);

    Location getLocation();

    /** Null for an id that has no Material constant. */
    Material getType();

    int getTypeId();

    boolean isBlockPowered();

    boolean isEmpty();

    boolean setTypeId(int type);
}
