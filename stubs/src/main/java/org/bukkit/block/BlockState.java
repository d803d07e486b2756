// Stand-in for the Minecraft server's Bukkit API: a snapshot of a block's type and the items it holds.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockState {

    private final Block block;
    private final Material type;
    private final ItemStack[] contents;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.contents = block.getInventory().getContents();
    }

    // Puts the snapshot back; without force only while the block is still of the same type.
    public boolean update(boolean force) {
        if (!force && block.getType() != type) {
            return false;
        }
        block.setType(type);
        block.getInventory().setContents(contents);
        return true;
    }
}
