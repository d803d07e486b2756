// Stand-in for the Minecraft server's Bukkit API: chat colours, each written as its colour code.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
