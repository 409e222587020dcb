// Stand-in (stubs/) for the statistics library that BlockScripts' main class starts: its server
// cannot be reached from here, so nothing is collected or sent.
package com.gmail.maicospiering.BlockScripts;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    /** Would start sending statistics about the plug-in. */
    public void start() {
    }
}
