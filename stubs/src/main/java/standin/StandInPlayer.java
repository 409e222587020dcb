// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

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

    /**
     * Writes "at world x y z", "mode game mode", then "slot n item" and "armour n item" lines, an
     * item being "id amount durability enchantments", the enchantments "id:level,..." or "-", then
     * the display name if it has one.
     */
    void save(File file) throws IOException {
        List<String> lines = new ArrayList<String>();
        lines.add("at " + getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
        lines.add("mode " + gameMode);
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                lines.add("slot " + i + " " + describe(items[i]));
            }
        }
        for (int i = 0; i < 4; i++) {
            if (inventory.armour()[i] != null) {
                lines.add("armour " + i + " " + describe(inventory.armour()[i]));
            }
        }
        Files.write(file.toPath(), lines);
    }

    /** Takes back what save wrote; a place in a world that is not loaded is left as it was. */
    void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath())) {
            String[] words = line.split(" ", 7);
            if (words[0].equals("at") && server.getWorld(words[1]) != null) {
                location = new Location(server.getWorld(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            } else if (words[0].equals("mode")) {
                gameMode = GameMode.valueOf(words[1]);
            } else if (words[0].equals("slot") || words[0].equals("armour")) {
                ItemStack stack = new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                stack.setDurability(Short.parseShort(words[4]));
                for (String enchantment : words[5].equals("-") ? new String[0] : words[5].split(",")) {
                    String[] idLevel = enchantment.split(":");
                    stack.addEnchantment(Enchantment.getById(Integer.parseInt(idLevel[0])), Integer.parseInt(idLevel[1]));
                }
                if (words.length > 6) {
                    ItemMeta meta = stack.getItemMeta();
                    meta.setDisplayName(words[6]);
                    stack.setItemMeta(meta);
                }
                if (words[0].equals("slot")) {
                    inventory.setItem(Integer.parseInt(words[1]), stack);
                } else {
                    inventory.armour()[Integer.parseInt(words[1])] = stack;
                }
            }
        }
    }

    private static String describe(ItemStack stack) {
        String enchantments = Console.enchantments(stack);
        String text = stack.getTypeId() + " " + stack.getAmount() + " " + stack.getDurability() + " " + (enchantments.isEmpty() ? "-" : enchantments);
        return stack.getItemMeta().hasDisplayName() ? text + " " + stack.getItemMeta().getDisplayName() : text;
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

    /** The stand-in has no respawn, so a bed spawn is not used. */
    public void setBedSpawnLocation(Location location) {
    }
}
