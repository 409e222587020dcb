// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

import java.util.Random;

public class WorldCreator {
    private final String name;
    private long seed = new Random().nextLong();
    private WorldType type = WorldType.NORMAL;
    private World.Environment environment = World.Environment.NORMAL;

    /**
     * Bukkit's WorldCreator rejects a null name with IllegalArgumentException; this stub accepts
     * it.
     */
    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public long seed() {
        return seed;
    }

    public WorldCreator seed(long seed) {
        this.seed = seed;
        return this;
    }

    public WorldType type() {
        return type;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public World.Environment environment() {
        return environment;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }
}
