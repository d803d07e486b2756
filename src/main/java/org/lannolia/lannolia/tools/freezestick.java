package org.lannolia.lannolia.tools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.lannolia.lannolia.LannoLia;

/**
 * Toggles a freeze on right-clicked players. The frozenPlayers set is the freeze state.
 * freezeTasks keeps at most one repeating effect task per frozen player.
 */
public class freezestick implements Listener {

    private final LannoLia plugin;
    private final Set<UUID> frozenPlayers = new HashSet<>();
    private final Map<UUID, BukkitTask> freezeTasks = new HashMap<>(); // To track freeze tasks for each player
    private final Map<UUID, Long> lastUseTime = new HashMap<>(); // To track the last time the stick was used by each player

    public freezestick(LannoLia plugin) {
        this.plugin = plugin;
    }

    // Create the freeze stick item
    public static ItemStack createFreezeStick() {
        ItemStack stick = new ItemStack(Material.ECHO_SHARD);
        ItemMeta meta = stick.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§bFreeze Stick");
            meta.setLore(List.of("§7Freeze your enemies for 30s!"));
            meta.addEnchant(Enchantment.DURABILITY, 1, true);  // Add an enchantment for visual appeal
            meta.setUnbreakable(true); // Make it unbreakable
            stick.setItemMeta(meta);
        }
        return stick;
    }

    // Handle event when a player right-clicks another player with the freeze stick
    @EventHandler
    public void onPlayerHit(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof Player target) {
            Player player = event.getPlayer();

            ItemStack item = player.getInventory().getItemInMainHand();

            // Ensure the player is holding the freeze stick
            if (item.hasItemMeta() && item.getItemMeta().getDisplayName().equals("§bFreeze Stick")) {
                
                // Check if the player is on cooldown
                UUID playerUUID = player.getUniqueId();
                long currentTime = System.currentTimeMillis();
                // A first use defaults to 0, so the gap is the whole clock value and always passes
                // the cooldown.
                long lastUse = lastUseTime.getOrDefault(playerUUID, 0L);
                int cooldown = 100; // Cooldown in milliseconds
                
                // Clicks within 100 ms of the last accepted one are ignored, so two events close
                // together cannot freeze and then at once unfreeze the target. The time is stored
                // before the bypass check, so a refused attempt also starts the cooldown.
                if (currentTime - lastUse < cooldown) {
                    // If on cooldown, return without executing the freeze stick effect
                    return;
                }
                
                // Update last use time
                lastUseTime.put(playerUUID, currentTime);
                
                // Check for permission to bypass the freeze effect
                if (target.hasPermission("lannolia.bypass")) {
                    // Inform the player who hit that the target cannot be frozen
                    player.sendMessage("§cThis player cannot be frozen.");
                    return;
                }

                UUID targetUUID = target.getUniqueId();

                // Check if they are already frozen, if so, unfreeze
                if (frozenPlayers.contains(targetUUID)) {
                    // The same stick toggles the freeze: clicking a frozen player releases them
                    // early.
                    unfreezePlayer(target);
                } else {
                    freezePlayer(target);
                }
            }
        }
    }

    // Freeze the player
    private void freezePlayer(Player target) {
        UUID targetUUID = target.getUniqueId();

        // Check if the player is already frozen, if so, return
        if (frozenPlayers.contains(targetUUID)) {
            return; // Prevent re-freezing the same player
        }

        // Apply the freeze effect to the player
        frozenPlayers.add(targetUUID);

        // Cancel existing task if any
        if (freezeTasks.containsKey(targetUUID)) {
            // Drop any leftover task so only one timer ever runs for a target.
            freezeTasks.get(targetUUID).cancel();
            freezeTasks.remove(targetUUID);
        }

        // Notify the player being frozen
        target.sendMessage("§bYou have been frozen!");

        // Handle the freeze effect
        BukkitTask task = new BukkitRunnable() {
            // 600 is reduced by 60 per run. Runs at ticks 0 to 540 apply effects, 10 runs in all.
            // The run at tick 600 sees 0 and ends the freeze, about 30 seconds after it started.
            int durationTicks = 600; // 30 seconds freeze duration (600 ticks)

            @Override
            public void run() {
                Player currentPlayer = Bukkit.getPlayer(targetUUID);
                // Stops when the player is offline, was unfrozen elsewhere, or time is up.
                // unfreezePlayer is only called while the player is online and still in the set.
                if (currentPlayer == null || !frozenPlayers.contains(targetUUID) || durationTicks <= 0) {
                    cancel();
                    freezeTasks.remove(targetUUID);
                    if (currentPlayer != null && frozenPlayers.contains(targetUUID)) {
                        unfreezePlayer(currentPlayer);
                    }
                    // A player who left is let go too, so a rejoin is not held.
                    frozenPlayers.remove(targetUUID);
                    return;
                }

                // Apply freeze visuals (slowness, blindness)
                currentPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 255, false, false, false)); // Slowness
                currentPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 1, false, false, false)); // Blindness

                // Display freezing particles around the player
                currentPlayer.getWorld().spawnParticle(Particle.SNOWFLAKE, currentPlayer.getLocation(), 30, 0.5, 0.5, 0.5, 0.1);
                currentPlayer.getWorld().playSound(currentPlayer.getLocation(), Sound.BLOCK_GLASS_STEP, 0.5f, 1f); // Freeze sound

                durationTicks -= 60; // Decrease remaining duration every 3 seconds
            }
        }.runTaskTimer(plugin, 0L, 60L); // Repeat every 3 seconds

        // Store the task in the map
        freezeTasks.put(targetUUID, task);

        // Particle and sound effect when the player is frozen
        target.getWorld().spawnParticle(Particle.SNOWFLAKE, target.getLocation(), 50, 0.5, 0.5, 0.5, 0.1);
        target.getWorld().playSound(target.getLocation(), Sound.BLOCK_GLASS_PLACE, 1f, 1f); // Sound effect when frozen
    }

    // Unfreeze the player
    private void unfreezePlayer(Player target) {
        // Returns early when not frozen, so a second call plays no effects and sends no message.
        UUID targetUUID = target.getUniqueId();

        // Check if the player is frozen
        if (!frozenPlayers.contains(targetUUID)) {
            return;
        }

        // Remove the player from the frozenPlayers set
        frozenPlayers.remove(targetUUID);

        // Cancel the freezing task for the player if it exists
        if (freezeTasks.containsKey(targetUUID)) {
            freezeTasks.get(targetUUID).cancel();
            freezeTasks.remove(targetUUID);
        }

        // Remove the freeze effects
        target.removePotionEffect(PotionEffectType.SLOW);  // Remove slowness effect
        target.removePotionEffect(PotionEffectType.BLINDNESS);  // Remove blindness effect

        // Particle and sound effect when unfrozen
        target.getWorld().spawnParticle(Particle.SNOWBALL, target.getLocation(), 30);
        target.getWorld().playSound(target.getLocation(), Sound.BLOCK_GLASS_BREAK, 1f, 1f); // Sound effect when unfrozen

        // Inform the player that they are no longer frozen
        target.sendMessage("§aYou are now unfrozen!");
    }

    // Prevent movement if the player is frozen
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Cancelling the move event keeps a frozen player in place. The else branch runs only for
        // a player who is not online, since the inner set check repeats the outer one.
        if (frozenPlayers.contains(event.getPlayer().getUniqueId())) {
            // If the player is frozen, prevent movement
            Player player = event.getPlayer();
            
            // Only apply movement restrictions if the player is online and not already unfrozen
            if (player.isOnline() && frozenPlayers.contains(player.getUniqueId())) {
                event.setCancelled(true);  // Cancel the movement event to prevent the player from moving
            } else {
                // If player is offline or unfrozen, cancel the freeze task
                frozenPlayers.remove(player.getUniqueId());
                if (freezeTasks.containsKey(player.getUniqueId())) {
                    freezeTasks.get(player.getUniqueId()).cancel();
                    freezeTasks.remove(player.getUniqueId());
                }
            }
        }
    }
}
