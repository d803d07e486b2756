package org.lannolia.lannolia.tools;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.lannolia.lannolia.LannoLia;

/**
 * Listener that launches a right-clicked living entity straight up and turns its yaw while it
 * rises.
 */
public class floatstick implements Listener {

    private final LannoLia plugin;

    public floatstick(LannoLia plugin) {
        this.plugin = plugin;
    }

    // Function to create the Floating Stick item
    public static ItemStack createFloatStick() {
        ItemStack stick = new ItemStack(Material.FEATHER);
        ItemMeta meta = stick.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§eFloat Stick");
            meta.setLore(List.of("§7Send entities floating and spinning!"));
            meta.addEnchant(Enchantment.DURABILITY, 1, true);  // Add an enchant for the glint
            meta.setUnbreakable(true); // Make the item unbreakable
            stick.setItemMeta(meta);
        }
        return stick;
    }

    // Event when the player right-clicks an entity with the Float Stick
    @EventHandler
    public void onEntityHit(PlayerInteractEntityEvent event) {
        Entity entity = event.getRightClicked();
        ItemStack item = event.getPlayer().getInventory().getItemInMainHand();

        // The item is recognised only by its display name, so this text and colour code must match
        // createFloatStick exactly.
        if (event.getHand() == EquipmentSlot.HAND && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals("§eFloat Stick")) {
            if (entity instanceof LivingEntity target) {
                // Launch the entity upward
                target.setVelocity(new Vector(0, 2, 0));

                // Start spinning repeatedly for 2 seconds (40 ticks)
                new BukkitRunnable() {
                    int ticks = 0;

                    @Override
                    public void run() {
                        // The counter goes up by 2 per run to match the 2-tick period. 40 ticks is
                        // 20 runs, and 20 × 15 gives 300 degrees of yaw in total.
                        if (ticks >= 40 || target.isDead()) {
                            cancel();  // Stop the task if time is up or entity dies
                            return;
                        }

                        // Make the entity spin by applying some rotation
                        target.setRotation(target.getLocation().getYaw() + 15, target.getLocation().getPitch());
                        ticks += 2;
                    }
                }.runTaskTimer(plugin, 0L, 2L);
            }
        }
    }
}
