// Stand-in for the Minecraft server's Bukkit API: who runs a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
