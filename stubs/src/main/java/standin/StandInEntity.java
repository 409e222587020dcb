// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;

/**
 * An entity in a world's entity list: a mob, a dropped item, or anything else that only has a
 * place, such as primed TNT.
 */
public class StandInEntity implements Entity {
    private final EntityType type;
    Location location;

    StandInEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public EntityType getType() {
        return type;
    }

    public void remove() {
        ((StandInWorld) getWorld()).entities.remove(this);
    }

    public boolean teleport(Location to) {
        remove();
        location = to.clone();
        ((StandInWorld) getWorld()).entities.add(this);
        return true;
    }

    /** A mob; any mob can be cast to Skeleton, though only a skeleton is one. */
    static class Mob extends StandInEntity implements Skeleton {
        Mob(EntityType type, Location location) {
            super(type, location);
        }

        public void setSkeletonType(SkeletonType type) {
        }
    }

    static class DroppedItem extends StandInEntity implements Item {
        final ItemStack stack;

        DroppedItem(Location location, ItemStack stack) {
            super(EntityType.DROPPED_ITEM, location);
            this.stack = stack;
        }
    }
}
