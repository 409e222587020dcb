// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: grass at y 63, dirt from 60 to 62, stone below down to 0, air above. Blocks that
 * differ from that are kept in memory and written to blocks.txt in the world's folder on save, the
 * seed and spawn to world.txt beside it; a world made from a folder that has those files starts
 * with those blocks, that seed and that spawn.
 */
public class StandInWorld implements World {
    private static final int[][] SIDES = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };

    private final StandInServer server;
    private final String name;
    private final File folder;
    private long seed;
    private final WorldType type;
    private final Map<String, Integer> blocks = new LinkedHashMap<String, Integer>();
    private final Set<String> leversOn = new HashSet<String>();
    final List<StandInEntity> entities = new ArrayList<StandInEntity>();
    private Location spawn = new Location(this, 0, 64, 0);
    private long time;
    private boolean storm;

    StandInWorld(StandInServer server, WorldCreator creator, File folder) {
        this.server = server;
        this.name = creator.name();
        this.folder = folder;
        this.seed = creator.seed();
        // The type is only reported back by getWorldType; the terrain is flat whatever it is,
        // whereas a Bukkit world of a normal type generates normal terrain.
        this.type = creator.type();
        File saved = new File(folder, "blocks.txt");
        File kept = new File(folder, "world.txt");
        try {
            if (kept.exists()) {
                List<String> lines = Files.readAllLines(kept.toPath());
                seed = Long.parseLong(lines.get(0).split(" ")[1]);
                String[] at = lines.get(1).split(" ");
                spawn = new Location(this, Integer.parseInt(at[1]), Integer.parseInt(at[2]), Integer.parseInt(at[3]));
            }
            if (saved.exists()) {
                for (String line : Files.readAllLines(saved.toPath())) {
                    String[] words = line.split(" ");
                    blocks.put(key(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2])), Integer.parseInt(words[3]));
                    if (words.length > 4) {
                        leversOn.add(key(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        save();
    }

    private static String key(int x, int y, int z) {
        return x + " " + y + " " + z;
    }

    File getFolder() {
        return folder;
    }

    long getTime() {
        return time;
    }

    void tick() {
        time = (time + 1) % 24000;
    }

    /**
     * Writes the changed blocks to blocks.txt, one "x y z id" line each, "on" after a lever that is
     * on, and "seed n" and "spawn x y z" to world.txt.
     */
    void save() {
        List<String> lines = new ArrayList<String>();
        for (Map.Entry<String, Integer> block : blocks.entrySet()) {
            lines.add(block.getKey() + " " + block.getValue() + (leversOn.contains(block.getKey()) ? " on" : ""));
        }
        try {
            folder.mkdirs();
            Files.write(new File(folder, "blocks.txt").toPath(), lines);
            Files.write(new File(folder, "world.txt").toPath(), Arrays.asList("seed " + seed,
                    "spawn " + spawn.getBlockX() + " " + spawn.getBlockY() + " " + spawn.getBlockZ()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int typeAt(int x, int y, int z) {
        Integer changed = blocks.get(key(x, y, z));
        if (changed != null) {
            return changed;
        }
        if (y == 63) {
            return Material.GRASS.getId();
        }
        if (y >= 60 && y < 63) {
            return Material.DIRT.getId();
        }
        return y >= 0 && y < 60 ? Material.STONE.getId() : Material.AIR.getId();
    }

    /** A new type also turns a lever there off. */
    void setType(int x, int y, int z, int type) {
        blocks.put(key(x, y, z), type);
        leversOn.remove(key(x, y, z));
    }

    boolean isLeverOn(int x, int y, int z) {
        return leversOn.contains(key(x, y, z));
    }

    void flipLever(int x, int y, int z) {
        if (!leversOn.remove(key(x, y, z))) {
            leversOn.add(key(x, y, z));
        }
    }

    /** Powered while a side touches a lit redstone torch or a lever that is on. */
    boolean isPowered(int x, int y, int z) {
        // Only a lit redstone torch or a lever that is on, right next to the block, counts here;
        // redstone wire, buttons, pressure plates and powered blocks give no power, unlike
        // Minecraft.
        for (int[] side : SIDES) {
            int type = typeAt(x + side[0], y + side[1], z + side[2]);
            if (type == Material.REDSTONE_TORCH_ON.getId()
                    || type == Material.LEVER.getId() && isLeverOn(x + side[0], y + side[1], z + side[2])) {
                return true;
            }
        }
        return false;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    public Chunk getChunkAt(Location location) {
        return () -> true;
    }

    public Item dropItem(Location location, ItemStack item) {
        if (item == null) {
            throw new IllegalArgumentException("Cannot drop a null item");
        }
        StandInEntity.DroppedItem dropped = new StandInEntity.DroppedItem(location, item);
        entities.add(dropped);
        return dropped;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // This stub accepts any type, PLAYER included; Bukkit refuses a type it cannot spawn with
        // an IllegalArgumentException.
        StandInEntity entity = type.isAlive() ? new StandInEntity.Mob(type, location) : new StandInEntity(type, location);
        entities.add(entity);
        return entity;
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<LivingEntity>(getPlayers());
        for (StandInEntity entity : entities) {
            if (entity instanceof LivingEntity) {
                living.add((LivingEntity) entity);
            }
        }
        return living;
    }

    public List<Player> getPlayers() {
        List<Player> here = new ArrayList<Player>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                here.add(player);
            }
        }
        return here;
    }

    public int getMaxHeight() {
        return 256;
    }

    public String getName() {
        return name;
    }

    public long getSeed() {
        return seed;
    }

    public WorldType getWorldType() {
        return type;
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public boolean setSpawnLocation(int x, int y, int z) {
        spawn = new Location(this, x, y, z);
        return true;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    /**
     * The time is kept as given and is not wrapped into 0 to 23999 until the next tick, whereas a
     * Bukkit world keeps its time of day inside that range.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
