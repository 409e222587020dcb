// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

/**
 * Block and item types by their numeric ids; an id without a constant here is still a valid block
 * or item id, only without a Material.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GOLD_BLOCK(41), REDSTONE_WIRE(55),
    DIAMOND_BLOCK(57), LEVER(69), STONE_PLATE(70), WOOD_PLATE(72), REDSTONE_TORCH_OFF(75),
    REDSTONE_TORCH_ON(76), STONE_BUTTON(77), SNOW(78), TRIPWIRE(132), DIAMOND(264), DIAMOND_SWORD(276),
    STICK(280), BREAD(297), DIAMOND_HELMET(310), DIAMOND_BOOTS(313);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Returns null for an id that has no constant. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
