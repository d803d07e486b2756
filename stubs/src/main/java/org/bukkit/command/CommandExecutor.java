// Stand-in for the Minecraft server's Bukkit API: runs a command declared in plugin.yml.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
