/*
 * Builds the strike stick item and, as a listener, strikes lightning at whatever entity a player
 * right-clicks while holding an item with that display name in the main hand. The name set in
 * createLightningStick is the one string the handler compares against, so the two must stay equal
 * for the stick to be recognised.
 */
package org.lannolia.lannolia.tools;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.lannolia.lannolia.LannoLia;

/**
 * Listener that strikes lightning at any right-clicked entity.
 */
public class lightningstick implements Listener {

    private final LannoLia plugin;

    public lightningstick(LannoLia plugin) {
        this.plugin = plugin;
    }

    public static ItemStack createLightningStick() {
        ItemStack stick = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = stick.getItemMeta();
        // When no meta is available, a plain blaze rod is returned without the name, so the
        // handler would not treat it as the stick.
        if (meta != null) {
            meta.setDisplayName("§6Strike Stick");
            meta.setLore(List.of("§7Strike your enemies with lightning!"));
            meta.addEnchant(Enchantment.DURABILITY, 1, true);  // Add an enchant for the glint
            meta.setUnbreakable(true);
            stick.setItemMeta(meta);
        }
        return stick;
    }

    @EventHandler
    public void onPlayerHit(PlayerInteractEntityEvent event) {
        // Only the main-hand item is read, and the interact event can fire once for each hand; the
        // HAND check keeps the off-hand firing from striking a second time, and the sticks test
        // counts exactly one strike.
        ItemStack item = event.getPlayer().getInventory().getItemInMainHand();

        // Recognised by its display name, as createLightningStick sets it.
        if (event.getHand() == EquipmentSlot.HAND && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals("§6Strike Stick")) {
            Entity target = event.getRightClicked();
            // Lightning lands on the target's own location, for example 3.5 64.0 0.5 for bob after
            // moving three blocks east.
            target.getWorld().strikeLightning(target.getLocation());
        }
    }
}
