// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.command;

/**
 * A command as declared in a plugin.yml.
 */
public class Command {
    private final String name;
    private final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    /** The usage line of plugin.yml, or null when it has none. */
    public String getUsage() {
        return usage;
    }
}
