/*
 * Handles clicks in three chest menus, which are told apart only by the view title. Clicks in
 * those views are cancelled so items cannot be taken or moved. In the players menu a head opens a
 * command menu for that player; in the commands menu an item becomes a tpx command against the
 * player whose head sits in slot 4; in the tools menu an item becomes a tpxt command. Commands are
 * run as the clicking player through performCommand, so that player's own permissions decide
 * whether they succeed. The menus built by tpxguiM must keep these titles, materials and the
 * slot-4 head, or clicks silently do nothing.
 */
package org.lannolia.lannolia.listener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.lannolia.lannolia.LannoLia;
import org.lannolia.lannolia.utils.tpxguiM;

public class tpxInventoryListener implements Listener {

    private final LannoLia plugin;

    public tpxInventoryListener(LannoLia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        String inventoryTitle = event.getView().getTitle();
        ItemStack currentItem = event.getCurrentItem();

        // Titles are compared case-insensitively, and the players menu title must include the blue
        // color prefix to match.
        if (!inventoryTitle.equalsIgnoreCase(ChatColor.BLUE + "LannoLia Players") &&
                !inventoryTitle.equalsIgnoreCase("LannoLia Commands") &&
                !inventoryTitle.equalsIgnoreCase("LannoLia Tools")) {
            return;
        }

        // The click is cancelled before the empty-slot check, so clicks on empty slots in these
        // menus cannot move items either. Clicks in the player's own inventory below do nothing.
        event.setCancelled(true);
        if (currentItem == null || currentItem.getType() == Material.AIR) return;
        // Leaves only clicks in the top menu inventory, not the player's own inventory shown below
        // it.
        if (!event.getInventory().equals(event.getClickedInventory())) return;

        if (inventoryTitle.equalsIgnoreCase(ChatColor.BLUE + "LannoLia Players")) {
            // Items other than player heads in this menu are ignored.
            if (currentItem.getType() == Material.PLAYER_HEAD) {
                SkullMeta meta = (SkullMeta) currentItem.getItemMeta();
                if (meta != null && meta.hasOwner() && meta.getOwningPlayer() != null) {
                    // Bukkit.getPlayer by UUID gives null when that player is not online, which
                    // leads to the offline message.
                    Player clickedPlayer = Bukkit.getPlayer(meta.getOwningPlayer().getUniqueId());
                    if (clickedPlayer != null && clickedPlayer.isOnline()) {
                        tpxguiM.openPlayerMenu(player, clickedPlayer);
                    } else {
                        player.sendMessage("§3" + plugin.getMessage("player_gui_offline"));
                    }
                }
            }
        }

        if (inventoryTitle.equalsIgnoreCase("LannoLia Commands")) {
            Material clickedType = currentItem.getType();

            // Barrier goes back to the main menu and stick opens the tools menu; both return
            // before the target lookup, so they work even without a head in slot 4.
            if (clickedType == Material.BARRIER) {
                tpxguiM.opentpxMenu(player);
                return;
            }

            if (clickedType == Material.STICK) {
                tpxguiM.opentoolMenu(player);
                return;
            }

            // Slot 4 of the commands menu holds the target player's head
            ItemStack headItem = event.getClickedInventory().getItem(4);
            if (headItem == null || headItem.getType() != Material.PLAYER_HEAD) {
                return;
            }

            SkullMeta meta = (SkullMeta) headItem.getItemMeta();
            Player target = null;
            if (meta != null && meta.hasOwner() && meta.getOwningPlayer() != null) {
                target = Bukkit.getPlayer(meta.getOwningPlayer().getUniqueId());
            }

            // A target who left after the menu opened ends the interaction with a message and a
            // closed menu.
            if (target == null || !target.isOnline()) {
                player.sendMessage("§3" + plugin.getMessage("player_gui_offline"));
                player.closeInventory();
                return;
            }

            // Example: clicking TNT with target "Steve" builds "tpx boom Steve"; zombie and
            // creeper heads put a count of 10 before the name. Unlisted materials, including the
            // slot-4 head itself, leave this null, so nothing runs and the menu stays open.
            String command = null;
            switch (clickedType) {
                case TRIPWIRE_HOOK:
                    command = "tpx strike " + target.getName();
                    break;
                case TNT:
                    command = "tpx boom " + target.getName();
                    break;
                case SPYGLASS:
                    command = "tpx up " + target.getName();
                    break;
                case DIAMOND_SWORD:
                    command = "tpx kill " + target.getName();
                    break;
                case POISONOUS_POTATO:
                    command = "tpx chili " + target.getName();
                    break;
                case WATER_BUCKET:
                    command = "tpx fall " + target.getName();
                    break;
                case BLAZE_POWDER:
                    command = "tpx burn " + target.getName();
                    break;
                case ROTTEN_FLESH:
                    command = "tpx hunger " + target.getName();
                    break;
                case SCULK_SHRIEKER:
                    command = "tpx warden " + target.getName();
                    break;
                case PUFFERFISH:
                    command = "tpx lagg " + target.getName();
                    break;
                case ARROW:
                    command = "tpx sparta " + target.getName();
                    break;
                case ANVIL:
                    command = "tpx anvil " + target.getName();
                    break;
                case ZOMBIE_HEAD:
                    command = "tpx zombie 10 " + target.getName();
                    break;
                case CREEPER_HEAD:
                    command = "tpx creeper 10 " + target.getName();
                    break;
                case PAPER:
                    command = "tpx fakecrash " + target.getName();
                    break;
                case COBWEB:
                    command = "tpx cobweb " + target.getName();
                    break;
                case CHORUS_FRUIT:
                    command = "tpx down " + target.getName();
                    break;
                case IRON_BARS:
                    command = "tpx box " + target.getName();
                    break;
                case MILK_BUCKET:
                    command = "tpx drop " + target.getName();
                    break;
                case GLASS_BOTTLE:
                    command = "tpx invisible " + target.getName();
                    break;
                case ENDER_EYE:
                    command = "tpx lookatyou " + target.getName();
                    break;
                case MUSIC_DISC_FAR:
                    command = "tpx creepersound " + target.getName();
                    break;
            }

            if (command != null) {
                // The menu closes only after the command has run, and only when one was matched.
                player.performCommand(command);
                player.closeInventory();
            }
        }

        // These item-to-name pairs must match the names tpxtcmd accepts, or the command returns
        // false and only its usage text is shown.
        if (inventoryTitle.equalsIgnoreCase("LannoLia Tools")) {
            String command = null;

            switch (currentItem.getType()) {
                case BARRIER:
                    // Returns right away so the newly opened main menu is not closed by the code
                    // below.
                    tpxguiM.opentpxMenu(player);
                    return;
                case BLAZE_ROD:
                    command = "tpxt strike_stick";
                    break;
                case BAMBOO:
                    command = "tpxt knockback_stick";
                    break;
                case ECHO_SHARD:
                    command = "tpxt freeze_stick";
                    break;
                case FEATHER:
                    command = "tpxt float_stick";
                    break;
                case SLIME_BALL:
                    command = "tpxt slip_stick";
                    break;
            }
            if (command != null) {
                player.performCommand(command);
                player.closeInventory();
            }
        }
    }
}
