// Stand-in for the Minecraft server's Bukkit API: the particles the plug-in shows.
package org.bukkit;

public enum Particle {
    SNOWBALL, SNOWFLAKE
}
