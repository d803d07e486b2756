// Stand-in for the Minecraft server's Bukkit API: lit TNT; it keeps its fuse and never explodes.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {

    private int fuseTicks = 80;

    public TNTPrimed(Location location) {
        super(EntityType.PRIMED_TNT, location);
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int ticks) {
        fuseTicks = ticks;
    }
}
