/*
 * Builds a bamboo item and, when a player right-clicks any entity while holding an item with that
 * exact display name, launches the entity along the player's facing direction. The factory and the
 * listener are linked only by the display-name string, so both must change together.
 */
package org.lannolia.lannolia.tools;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.lannolia.lannolia.LannoLia;

public class knockbackstick implements Listener {

    private final LannoLia plugin;

    public knockbackstick(LannoLia plugin) {
        this.plugin = plugin;
    }

    public static ItemStack createKnockbackStick() {
        ItemStack stick = new ItemStack(Material.BAMBOO);
        ItemMeta meta = stick.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§5Knockback Stick");
            meta.setLore(List.of("§7Knock the enemy out!!"));
            // Passing true lets level 500 exceed the enchantment's normal maximum.
            meta.addEnchant(Enchantment.KNOCKBACK, 500, true);
            meta.setUnbreakable(true);
            stick.setItemMeta(meta);
        }
        return stick;
    }

    @EventHandler
    public void onPlayerHit(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (item != null && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta != null && "§5Knockback Stick".equals(meta.getDisplayName())) {
                // Velocity is the facing unit vector times 5 with Y forced to 1: facing north
                // gives (0,1,-5), while looking straight down gives (0,1,0).
                Entity target = event.getRightClicked();

                // Apply a massive knockback effect using velocity
                target.setVelocity(player.getLocation().getDirection().multiply(5).setY(1));
            }
        }
    }
}
