// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(false), PRIMED_TNT(false), PLAYER(true), CREEPER(true), SKELETON(true), SPIDER(true),
    ZOMBIE(true), SLIME(true), ENDERMAN(true), PIG(true), SHEEP(true), COW(true), CHICKEN(true), WOLF(true),
    VILLAGER(true);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    /** True for mobs and players, false for items and primed TNT. */
    public boolean isAlive() {
        return alive;
    }

    /** Looks the name up ignoring case; null when no type has it. */
    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
