// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

public interface Chunk {
    /** The stand-in keeps every world wholly in memory, so a chunk is always loaded. */
    boolean load();
}
