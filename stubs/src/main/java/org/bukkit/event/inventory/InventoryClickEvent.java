// Stand-in for the Minecraft server's Bukkit API: fired when a player clicks a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Player player;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(Player player, Inventory inventory, Inventory clicked, int slot) {
        this.player = player;
        this.inventory = inventory;
        this.clicked = clicked;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return player;
    }

    // The open inventory is its own view: the view's title is the inventory's.
    public Inventory getView() {
        return inventory;
    }

    // The open menu, or the player's own inventory when no menu is open.
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }
}
