// Stand-in for the Minecraft server's Bukkit API: one block position in a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    // The items the block holds, as a container's.
    public Inventory getInventory() {
        return world.getInventory(x, y, z);
    }

    public BlockState getState() {
        return new BlockState(this);
    }
}
