package org.lannolia.lannolia.tools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.lannolia.lannolia.LannoLia;

/**
 * Listener that gives a right-clicked player speed and random sideways shoves for 10 seconds.
 */
public class slipstick implements Listener {

    private final LannoLia plugin;
    private final Set<UUID> slippingPlayers = new HashSet<>(); // Store players who are in slip mode

    public slipstick(LannoLia plugin) {
        this.plugin = plugin;
    }

    // Create the slip stick item
    public static ItemStack createSlipStick() {
        ItemStack stick = new ItemStack(Material.SLIME_BALL);
        ItemMeta meta = stick.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§aSlip Stick");
            meta.setLore(List.of("§7Make players slip uncontrollably for 10s!"));
            meta.addEnchant(Enchantment.DURABILITY, 1, true);  // Add a fake enchant for visual appeal
            meta.setUnbreakable(true); // Make the item unbreakable
            stick.setItemMeta(meta);
        }
        return stick;
    }

    // Handle when a player right-clicks another player with the slip stick
    @EventHandler
    public void onPlayerHit(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof Player target) {
            Player player = event.getPlayer();

            ItemStack item = player.getInventory().getItemInMainHand();

            // Every accepted click starts a new task, but the set holds the target only once. The
            // first task to end removes the target, and any other task for that player then stops
            // at its next run.
            if (event.getHand() == EquipmentSlot.HAND && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals("§aSlip Stick")) {
                // Add the target player to the set of slipping players
                slippingPlayers.add(target.getUniqueId());

                // Apply a speed increase effect on the target player to make them move faster
                target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3, false, false, false));  // Speed IV for 10 seconds

                // Apply slip effect for 10 seconds
                new BukkitRunnable() {
                    int ticks = 0;

                    @Override
                    public void run() {
                        // Stop the slip effect after 10 seconds (200 ticks)
                        if (ticks >= 200 || !slippingPlayers.contains(target.getUniqueId()) || target.isDead()) {
                            slippingPlayers.remove(target.getUniqueId());
                            cancel();
                            return;
                        }

                        // Slip the player by pushing them in a random direction, only on ground
                        if (target.isOnGround()) {
                            // Each horizontal part lies in [-0.3, 0.3). It is added to the current
                            // velocity instead of replacing it, and the vertical part is left
                            // unchanged. Pushes apply only while the target is on the ground.
                            Vector randomPush = new Vector(
                                (Math.random() - 0.5) * 0.6, 0, (Math.random() - 0.5) * 0.6);
                            target.setVelocity(target.getVelocity().add(randomPush));
                        }

                        ticks += 5;  // Increment by 5 ticks to match the task interval
                    }
                }.runTaskTimer(plugin, 0L, 5L); // Push every 5 ticks
            }
        }
    }
}
