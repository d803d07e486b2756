// Stand-in for the Minecraft server's Bukkit API: a mob, which here only stands where it is put.
package org.bukkit.entity;

import org.bukkit.Location;

public class Mob extends LivingEntity {

    public Mob(EntityType type, Location location) {
        super(type, location);
    }
}
