// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Base of a plug-in's main class. The stand-in server makes it with the no-argument constructor,
 * then calls init with what the plug-in's plugin.yml says.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private URL root;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

    /**
     * root is the folder or "jar:...!/" URL that holds plugin.yml; usages maps each declared
     * command to its usage line.
     */
    public final void init(Server server, String name, URL root, Map<String, String> usages) {
        this.server = server;
        this.name = name;
        this.root = root;
        for (Map.Entry<String, String> command : usages.entrySet()) {
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), command.getValue(), this));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public File getDataFolder() {
        return new File("plugins", name);
    }

    public InputStream getResource(String filename) {
        try {
            URLConnection connection = new URL(root, filename).openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
