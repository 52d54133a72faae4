// Stand-in for the Bukkit API: only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), RED('c'), WHITE('f'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
