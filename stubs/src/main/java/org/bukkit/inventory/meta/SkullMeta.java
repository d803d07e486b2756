// Stand-in for the Minecraft server's Bukkit API: a player head's meta, naming the head's owner.
package org.bukkit.inventory.meta;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {

    private Player owner;

    public boolean hasOwner() {
        return owner != null;
    }

    public Player getOwningPlayer() {
        return owner;
    }

    public boolean setOwningPlayer(Player owner) {
        this.owner = owner;
        return true;
    }

    // The owner is looked up by name among the online players.
    public boolean setOwner(String name) {
        owner = Bukkit.getPlayer(name);
        return true;
    }
}
