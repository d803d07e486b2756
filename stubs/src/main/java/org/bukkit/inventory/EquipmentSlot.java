// Stand-in for the Minecraft server's Bukkit API: the hand an interaction was made with.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
