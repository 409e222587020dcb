// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    enum Environment {
        NORMAL, NETHER, THE_END
    }

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(Location location);

    Item dropItem(Location location, ItemStack item);

    /** The mobs of this world, players included. */
    List<LivingEntity> getLivingEntities();

    int getMaxHeight();

    String getName();

    List<Player> getPlayers();

    long getSeed();

    Location getSpawnLocation();

    WorldType getWorldType();

    boolean hasStorm();

    boolean setSpawnLocation(int x, int y, int z);

    void setStorm(boolean storm);

    void setTime(long time);

    Entity spawnEntity(Location location, EntityType type);
}
