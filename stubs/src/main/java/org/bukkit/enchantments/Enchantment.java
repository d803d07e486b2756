// Stand-in for the Minecraft server's Bukkit API: the enchantments the plug-in puts on items.
package org.bukkit.enchantments;

public enum Enchantment {
    BINDING_CURSE, DURABILITY, KNOCKBACK
}
