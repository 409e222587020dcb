// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c');

    /** Starts every colour code in a message. */
    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }
}
