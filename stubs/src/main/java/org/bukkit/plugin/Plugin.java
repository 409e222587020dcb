// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
    String getName();

    /** plugins/<name>, relative to the server's working directory. */
    File getDataFolder();

    /** A file of the plug-in's own jar, or null when the jar has none of that name. */
    InputStream getResource(String filename);

    void onEnable();

    void onDisable();
}
