// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * An enchantment by its numeric id; there is one instance per id.
 */
public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();
    private final int id;

    private Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static synchronized Enchantment getById(int id) {
        return BY_ID.computeIfAbsent(id, Enchantment::new);
    }
}
