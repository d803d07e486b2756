// Stand-in for the Minecraft server's Bukkit API: a player's 36 slots, helmet and held hotbar slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private ItemStack helmet;
    private int heldSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    // Never null: an empty hand holds AIR.
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
