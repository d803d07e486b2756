// Stand-in for the Minecraft server's Bukkit API: a stack of items with optional meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    // A copy: changes count once handed back to setItemMeta. AIR has none.
    public ItemMeta getItemMeta() {
        if (type.isAir()) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        // Only PLAYER_HEAD gets a specialised meta here, while Bukkit hands out a
        // material-specific meta subtype for many other materials too.
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta changed = getItemMeta();
        changed.addEnchant(enchantment, level, true);
        setItemMeta(changed);
    }

    @Override
    public String toString() {
        String owner = meta instanceof SkullMeta skull && skull.hasOwner() ? " of " + skull.getOwningPlayer().getName() : "";
        return amount + " " + type + (meta == null || meta.getDisplayName().isEmpty() ? "" : " " + meta.getDisplayName()) + owner;
    }
}
