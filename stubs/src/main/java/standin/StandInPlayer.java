// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.util.HashSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An online player. Messages to the player print as "[name] text".
 */
public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private final boolean playedBefore;
    private final StandInInventory inventory = new StandInInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private int health = 20;
    /** The block the player looks at; null means the block under the feet. */
    Location target;
    /** Counts teleports, so the server can tell that a handler of a move moved the player. */
    int teleports;

    StandInPlayer(StandInServer server, String name, Location location, boolean playedBefore) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.playedBefore = playedBefore;
    }

    int getHealth() {
        return health;
    }

    /** Moving to another world fires PlayerChangedWorldEvent once the player is there. */
    @Override
    public boolean teleport(Location to) {
        World from = getWorld();
        location = to.clone();
        teleports++;
        if (from != to.getWorld()) {
            target = null;
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    @Override
    public void remove() {
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public StandInServer getServer() {
        return server;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        return server.hasPermission(name, node);
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    public void setOp(boolean value) {
        server.setOp(name, value);
    }

    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public void damage(int amount) {
        health = Math.max(0, health - amount);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public StandInInventory getInventory() {
        return inventory;
    }

    /** The first slot is the hand. */
    public ItemStack getItemInHand() {
        ItemStack hand = inventory.getContents()[0];
        return hand == null ? new ItemStack(0, 0) : hand;
    }

    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        if (target != null) {
            return target.getBlock();
        }
        return getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ());
    }

    /** The stand-in has no screen: the player is shown what the inventory holds. */
    public void openInventory(Inventory inventory) {
        sendMessage("Inventory: " + Console.describe(inventory.getContents()));
    }

    /** The stand-in logs every player in at the spawn of "world", so a bed spawn is not used. */
    public void setBedSpawnLocation(Location location) {
    }
}
