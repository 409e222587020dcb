// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * The server: worlds, players, permissions, the scheduler and the plug-ins. Everything it prints
 * goes through its Console.
 */
public class StandInServer implements Server {
    private final Console console;
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<String, StandInWorld>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);

    StandInServer(Console console) {
        this.console = console;
    }

    /** Makes the plugins folder and the world "world", then loads and enables the plug-ins under the given roots. */
    void start(List<URL> pluginRoots) {
        Bukkit.setServer(this);
        new File("plugins").mkdirs();
        createWorld(new WorldCreator("world"));
        pluginManager.load(pluginRoots);
        log(Level.INFO, null, "Done: " + pluginManager.names().size() + " plug-in(s) enabled " + pluginManager.names(), null);
    }

    /** Disables the plug-ins, last enabled first, then saves every player and every world. */
    void stop() {
        pluginManager.disable();
        for (StandInPlayer player : players.values()) {
            try {
                player.save(playerFile(player.getName()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (StandInWorld world : worlds.values()) {
            world.save();
        }
        log(Level.INFO, null, "Stopped", null);
    }

    void print(String line) {
        console.print(line);
    }

    /** One log line; a source is shown as "[source]" unless it is the server's own. */
    void log(Level level, String source, String message, Throwable thrown) {
        boolean own = source == null || source.isEmpty() || source.equals("Minecraft");
        print(level + (own ? "" : " [" + source + "]") + " " + message);
        if (thrown != null) {
            StringWriter trace = new StringWriter();
            thrown.printStackTrace(new PrintWriter(trace));
            for (String line : trace.toString().split("\\R")) {
                print(line);
            }
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            for (StandInWorld world : worlds.values()) {
                world.tick();
            }
        }
    }

    /**
     * Logs the player in where the player's file puts them, or else at the spawn of the first
     * world. A player who joined before, in any run, has played before: a file in the first
     * world's players folder says so, and keeps what StandInPlayer.save wrote at quit or stop.
     */
    StandInPlayer join(String name) throws IOException {
        if (players.containsKey(name.toLowerCase())) {
            throw new IllegalArgumentException(name + " is already online");
        }
        File played = playerFile(name);
        StandInPlayer player = new StandInPlayer(this, name, firstWorld().getSpawnLocation(), played.exists());
        if (played.exists()) {
            player.load(played);
        }
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerLoginEvent(player));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        played.getParentFile().mkdirs();
        played.createNewFile();
        return player;
    }

    void quit(StandInPlayer player) throws IOException {
        player.save(playerFile(player.getName()));
        players.remove(player.getName().toLowerCase());
        print(player.getName() + " left the game");
    }

    /** The online player of exactly that name, case ignored, or null. */
    StandInPlayer onlinePlayer(String name) {
        return players.get(name.toLowerCase());
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    /** An op has every permission; anyone else only those granted. */
    boolean hasPermission(String name, String node) {
        Set<String> granted = permissions.get(name.toLowerCase());
        return isOp(name) || granted != null && granted.contains(node.toLowerCase());
    }

    void grant(String name, String node) {
        permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<String>()).add(node.toLowerCase());
    }

    /**
     * Runs a command line (without its slash) for the player. Returns false when no plug-in
     * declares the command. An executor that returns false makes the player get the usage line;
     * one that throws, an error line, with the stack trace in the log.
     */
    boolean dispatch(StandInPlayer player, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            CommandExecutor executor = command.getExecutor();
            if ((executor == null || !executor.onCommand(player, command, words[0], args)) && command.getUsage() != null) {
                for (String usage : command.getUsage().split("\n")) {
                    player.sendMessage(usage.replace("<command>", words[0]));
                }
            }
        } catch (Throwable e) {
            player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            log(Level.SEVERE, null, "Exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), e);
        }
        return true;
    }

    private File playerFile(String name) {
        return new File(new File(firstWorld().getFolder(), "players"), name.toLowerCase() + ".dat");
    }

    StandInWorld firstWorld() {
        return worlds.values().iterator().next();
    }

    public int broadcastMessage(String message) {
        for (StandInPlayer player : players.values()) {
            player.sendMessage(message);
        }
        return players.size();
    }

    public void createMap(World world) {
    }

    public World createWorld(WorldCreator creator) {
        StandInWorld world = worlds.get(creator.name().toLowerCase());
        if (world == null) {
            world = new StandInWorld(this, creator, new File(getWorldContainer(), creator.name()));
            worlds.put(creator.name().toLowerCase(), world);
        }
        return world;
    }

    /** Refuses the first world, a world with players in it, and a world that is not loaded. */
    public boolean unloadWorld(World world, boolean save) {
        if (world == null || world == firstWorld() || !world.getPlayers().isEmpty()) {
            return false;
        }
        if (save) {
            ((StandInWorld) world).save();
        }
        return worlds.remove(world.getName().toLowerCase()) != null;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    /** The player of that name, or else the one whose name starts with it, the shortest first. */
    public Player getPlayer(String name) {
        StandInPlayer found = onlinePlayer(name);
        if (found != null) {
            return found;
        }
        for (StandInPlayer player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    /** The player of that name alone, or else every player whose name contains it. */
    public List<Player> matchPlayer(String name) {
        StandInPlayer exact = onlinePlayer(name);
        if (exact != null) {
            return new ArrayList<Player>(Collections.singletonList(exact));
        }
        List<Player> matches = new ArrayList<Player>();
        for (StandInPlayer player : players.values()) {
            if (player.getName().toLowerCase().contains(name.toLowerCase())) {
                matches.add(player);
            }
        }
        return matches;
    }

    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    public StandInScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name.toLowerCase());
    }

    /** The working directory: every world is a folder in it. */
    public File getWorldContainer() {
        return new File(".");
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }
}
