// Stand-in for the Minecraft server's Bukkit API: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {

    private int pickupDelay;

    public Item(Location location) {
        super(EntityType.DROPPED_ITEM, location);
    }

    public void setPickupDelay(int ticks) {
        pickupDelay = ticks;
    }
}
