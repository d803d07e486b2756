// Stand-in for the Minecraft server's Bukkit API: the potion effect kinds the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, SLOW, SPEED
}
