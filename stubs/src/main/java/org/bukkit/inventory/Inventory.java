// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.inventory;

public interface Inventory {
    /** Empties every slot. */
    void clear();

    /** A copy of the slots; an empty slot is null. */
    ItemStack[] getContents();

    void setContents(ItemStack[] items);
}
