// Stand-in for the Minecraft server's Bukkit API: the entity kinds the plug-in and the world make.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, CREEPER, ZOMBIE, WARDEN, PRIMED_TNT, ARROW, FALLING_BLOCK, DROPPED_ITEM
}
