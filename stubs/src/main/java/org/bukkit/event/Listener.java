// Stand-in for the Minecraft server's Bukkit API: marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
