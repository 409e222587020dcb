// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The server's console and the program's start: it reads one line at a time (README.md lists
 * them) and prints what the players are told and what the server logs. Tests drive the server
 * through type().
 */
public class Console {
    /**
     * Runs a small in-memory server from text lines. Each line, whether from standard input or
     * from a test's type(), is split into words and run against StandInServer; actions fire the
     * matching event through the plug-in manager and, for cancellable events, take effect only
     * when no handler cancelled them. A static logging handler passes each log record to the
     * StandInServer that Bukkit reports, and print strips colour codes and collects lines so
     * type() can return them. The server field is null once stopped, and isRunning, stop, restart
     * and type lock the console, as does the clock thread in main before each tick.
     */
    private final PrintStream out;
    private final List<URL> pluginRoots;
    private final List<String> printed = new ArrayList<String>();
    private StandInServer server;

    static {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (Bukkit.getServer() instanceof StandInServer) {
                    ((StandInServer) Bukkit.getServer()).log(record.getLevel(), record.getLoggerName(), new SimpleFormatter().formatMessage(record), record.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Starts the server with the plug-ins found under the roots (see StandInPluginManager.load). */
    public Console(PrintStream out, List<URL> pluginRoots) {
        this.out = out;
        this.pluginRoots = pluginRoots;
        start();
    }

    /**
     * Starts the server in the working directory with the jars in plugins/, lets time run at 20
     * ticks a second and reads lines from standard input until "stop" or its end.
     */
    public static void main(String[] args) throws IOException {
        List<URL> roots = new ArrayList<URL>();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                roots.add(new URL("jar:" + jar.toURI() + "!/"));
            }
        }
        Console console = new Console(System.out, roots);
        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(50);
                    synchronized (console) {
                        if (console.server == null) {
                            return;
                        }
                        console.server.tick(1);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        });
        clock.setDaemon(true);
        clock.start();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (console.isRunning() && (line = in.readLine()) != null) {
            if (echo) {
                console.print("> " + line);
            }
            console.type(line);
        }
        console.stop();
    }

    /**
     * For tests: empties the working directory, which must lie under a target/ folder, and starts
     * the server with every plug-in whose plugin.yml is on the class path.
     */
    public static Console startForTest() throws IOException {
        Path here = new File("").getAbsoluteFile().toPath();
        if (!here.toString().contains("target")) {
            throw new IllegalStateException("Tests run in a folder under target/, not in " + here);
        }
        try (Stream<Path> files = Files.walk(here)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) {
                if (!file.equals(here)) {
                    Files.delete(file);
                }
            }
        }
        List<URL> roots = new ArrayList<URL>();
        for (URL yml : Collections.list(ClassLoader.getSystemClassLoader().getResources("plugin.yml"))) {
            String text = yml.toString();
            roots.add(new URL(text.substring(0, text.length() - "plugin.yml".length())));
        }
        return new Console(System.out, roots);
    }

    private void start() {
        server = new StandInServer(this);
        server.start(pluginRoots);
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    /** Stops the server: the plug-ins are disabled and the worlds saved. */
    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Stops the server and starts it again in the same folder, with the plug-ins loaded afresh. */
    public synchronized void restart() {
        stop();
        start();
    }

    /** Prints a line, colour codes removed. */
    synchronized void print(String line) {
        String plain = line.replaceAll(ChatColor.COLOR_CHAR + ".", "");
        printed.add(plain);
        out.println(plain);
    }

    /** Runs one console line and returns the lines it printed. */
    public synchronized List<String> type(String line) {
        printed.clear();
        try {
            run(line.trim(), line.trim().split("\\s+"));
        } catch (IOException | RuntimeException e) {
            print("Could not run \"" + line.trim() + "\": " + e + " (README.md lists the console lines)");
        }
        return new ArrayList<String>(printed);
    }

    private void run(String line, String[] words) throws IOException {
        switch (words[0]) {
        case "":
            return;
        case "join":
            server.join(words[1]);
            return;
        case "quit":
            server.quit(player(words[1]));
            return;
        case "op":
            server.setOp(words[1], true);
            print(words[1] + " is an op");
            return;
        case "perm":
            server.grant(words[1], words[2]);
            print(words[1] + " has permission " + words[2]);
            return;
        case "block":
            block(words, 1).setTypeId(id(words[5]));
            return;
        case "show":
            if (words.length == 2) {
                showWorld((StandInWorld) world(words[1]));
            } else {
                showBlock(block(words, 1));
            }
            return;
        case "explode":
            explode(block(words, 1), EntityType.valueOf(words[5].toUpperCase()));
            return;
        case "burn":
            destroy(new BlockBurnEvent(block(words, 1)), block(words, 1));
            return;
        case "enderman":
            destroy(new EntityChangeBlockEvent(EntityType.ENDERMAN, block(words, 1)), block(words, 1));
            return;
        case "tick":
            server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            return;
        case "stop":
            stop();
            return;
        default:
            act(player(words[0]), words, line.substring(words[0].length()).trim());
        }
    }

    /** A line that starts with a player's name. */
    private void act(StandInPlayer player, String[] words, String rest) {
        if (rest.startsWith("/")) {
            if (!player.performCommand(rest.substring(1))) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return;
        }
        switch (words[1]) {
        case "say":
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest.substring(3).trim());
            server.getPluginManager().callEvent(chat);
            if (!chat.isCancelled()) {
                server.broadcastMessage("<" + player.getDisplayName() + "> " + chat.getMessage());
            }
            return;
        case "look":
            player.target = location(player.getWorld(), words, 2);
            return;
        case "hold":
            player.getInventory().setItem(0, new ItemStack(id(words[2]), 1));
            return;
        case "give":
            ItemStack stack = new ItemStack(id(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
            if (words.length > 4) {
                ItemMeta meta = stack.getItemMeta();
                meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
                stack.setItemMeta(meta);
            }
            if (!player.getInventory().addItem(stack)) {
                print("(the inventory is full)");
            }
            return;
        case "walk":
            PlayerMoveEvent move = new PlayerMoveEvent(player, location(player.getWorld(), words, 2));
            int teleports = player.teleports;
            if (call(move) && player.teleports == teleports) {
                player.location = move.getTo().clone();
            }
            return;
        case "hit":
            server.getPluginManager().callEvent(new BlockDamageEvent(player, player.getTargetBlock(null, 0), player.getItemInHand()));
            return;
        case "break":
            destroy(new BlockBreakEvent(player.getTargetBlock(null, 0), player), player.getTargetBlock(null, 0));
            return;
        case "use":
            StandInBlock clicked = (StandInBlock) player.getTargetBlock(null, 0);
            if (call(new PlayerInteractEvent(player, clicked)) && clicked.getType() == Material.LEVER) {
                // Only a lever reacts to use here; on a real server doors, buttons and other
                // blocks react as well.
                clicked.flipLever();
            }
            return;
        case "place":
            Block placed = block(new String[] { player.getWorld().getName(), words[2], words[3], words[4] }, 0);
            int before = placed.getTypeId();
            placed.setTypeId(id(words[5]));
            if (!call(new BlockPlaceEvent(placed, player))) {
                placed.setTypeId(before);
            }
            return;
        case "world":
            player.teleport(world(words[2]).getSpawnLocation());
            return;
        case "show":
            showPlayer(player);
            return;
        case "wear":
            player.getInventory().armour()[StandInInventory.SLOTS.indexOf(words[2])] = new ItemStack(id(words[3]));
            return;
        case "enchant":
            player.getItemInHand().addEnchantment(Enchantment.getById(Integer.parseInt(words[2])), Integer.parseInt(words[3]));
            return;
        default:
            throw new IllegalArgumentException("no such action: " + words[1]);
        }
    }

    /** Hands the event to the plug-ins; false, with "(cancelled)" printed, when one cancelled it. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            print("(cancelled)");
            return false;
        }
        return true;
    }

    /** The block becomes air unless the event is cancelled. */
    private void destroy(Event event, Block block) {
        // Only the block's type changes to air: unlike a real server, breaking drops no item and
        // an enderman carries nothing away.
        if (call(event)) {
            block.setTypeId(Material.AIR.getId());
        }
    }

    /** The solid blocks around the place, the place in the middle of a 3x3x3 cube. */
    private void explode(Block centre, EntityType type) {
        // A real explosion's reach depends on its power and each block's blast resistance; this
        // one takes every non-empty block of the cube, the centre included, so at most 27.
        Location at = centre.getLocation();
        List<Block> blocks = new ArrayList<Block>();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block block = at.getWorld().getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
                    if (!block.isEmpty()) {
                        blocks.add(block);
                    }
                }
            }
        }
        EntityExplodeEvent explosion = new EntityExplodeEvent(type, blocks);
        if (call(explosion)) {
            for (Block block : explosion.blockList()) {
                block.setTypeId(Material.AIR.getId());
            }
            print(explosion.blockList().size() + " blocks destroyed");
        }
    }

    private void showPlayer(StandInPlayer player) {
        Location at = player.getLocation();
        print(player.getName() + ": world " + at.getWorld().getName() + " at " + number(at.getX()) + " " + number(at.getY()) + " "
                + number(at.getZ()) + ", " + player.getGameMode() + ", health " + player.getHealth());
        ItemStack hand = player.getItemInHand();
        print("hand: " + (hand.getTypeId() == 0 ? "empty" : describe(hand)));
        print("inventory: " + describe(player.getInventory().getContents()));
        StandInInventory armour = player.getInventory();
        print("armour: helmet " + describe(armour.getHelmet()) + ", chestplate " + describe(armour.getChestplate()) + ", leggings "
                + describe(armour.getLeggings()) + ", boots " + describe(armour.getBoots()));
    }

    private void showWorld(StandInWorld world) {
        Location spawn = world.getSpawnLocation();
        print(world.getName() + ": time " + world.getTime() + ", storm " + world.hasStorm() + ", seed " + world.getSeed() + ", spawn "
                + spawn.getBlockX() + " " + spawn.getBlockY() + " " + spawn.getBlockZ());
        for (StandInEntity entity : world.entities) {
            Location at = entity.getLocation();
            String item = entity instanceof StandInEntity.DroppedItem ? " " + describe(((StandInEntity.DroppedItem) entity).stack) : "";
            print("- " + entity.getType() + item + " at " + number(at.getX()) + " " + number(at.getY()) + " " + number(at.getZ()));
        }
    }

    private void showBlock(Block block) {
        Location at = block.getLocation();
        String lever = block.getType() == Material.LEVER ? (((StandInBlock) block).isLeverOn() ? ", on" : ", off") : "";
        print(at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ() + ": " + (block.getType() == null ? "" : block.getType() + " ") + "("
                + block.getTypeId() + ")" + lever + ", powered " + block.isBlockPowered());
    }

    /** Id, amount, display name in quotes and {enchantment id:level}; "-" for none. */
    static String describe(ItemStack stack) {
        if (stack == null) {
            return "-";
        }
        String text = stack.getTypeId() + " x" + stack.getAmount();
        if (stack.getItemMeta().hasDisplayName()) {
            text += " \"" + stack.getItemMeta().getDisplayName() + "\"";
        }
        return enchantments(stack).isEmpty() ? text : text + " {" + enchantments(stack) + "}";
    }

    /** "id:level" for each enchantment, joined by commas; "" for none. */
    static String enchantments(ItemStack stack) {
        List<String> enchantments = new ArrayList<String>();
        for (Map.Entry<Enchantment, Integer> enchantment : stack.getEnchantments().entrySet()) {
            enchantments.add(enchantment.getKey().getId() + ":" + enchantment.getValue());
        }
        return String.join(",", enchantments);
    }

    /** "slot: item" for each slot that holds one, or "empty". */
    static String describe(ItemStack[] stacks) {
        List<String> slots = new ArrayList<String>();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] != null) {
                slots.add(i + ": " + describe(stacks[i]));
            }
        }
        return slots.isEmpty() ? "empty" : String.join(", ", slots);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.onlinePlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) {
            throw new IllegalArgumentException("no world " + name + " is loaded");
        }
        return world;
    }

    /** The block of words[at]: world, then x, y and z. */
    private Block block(String[] words, int at) {
        return world(words[at]).getBlockAt(Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]), Integer.parseInt(words[at + 3]));
    }

    private static Location location(World world, String[] words, int at) {
        return new Location(world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
    }

    /** A block or item id, as a number or a Material name. */
    private static int id(String text) {
        return text.matches("\\d+") ? Integer.parseInt(text) : Material.valueOf(text.toUpperCase()).getId();
    }
}
