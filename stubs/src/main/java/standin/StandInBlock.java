// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * One position of a world; it reads and writes the world, so it always shows the current block.
 */
public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    boolean isLeverOn() {
        return world.isLeverOn(x, y, z);
    }

    void flipLever() {
        world.flipLever(x, y, z);
    }

    public int getBlockPower(BlockFace face) {
        return isBlockPowered() ? 15 : 0;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public int getTypeId() {
        return world.typeAt(x, y, z);
    }

    public boolean isBlockPowered() {
        return world.isPowered(x, y, z);
    }

    public boolean isEmpty() {
        return getTypeId() == Material.AIR.getId();
    }

    public boolean setTypeId(int type) {
        world.setType(x, y, z, type);
        return true;
    }
}
