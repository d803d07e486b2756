// Stand-in for the Minecraft server's Bukkit API: a titled inventory of item slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        System.arraycopy(contents, 0, items, 0, items.length);
    }

    // Each stack takes the first empty slot; those that find none are given back by index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                left.put(i, stacks[i]);
            } else {
                items[slot] = stacks[i];
            }
        }
        return left;
    }
}
