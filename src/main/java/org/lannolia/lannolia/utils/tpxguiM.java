/*
 * Builds the chest-style inventory menus of a player-management GUI and opens each one for a
 * viewing player. One method lists the online players as named heads with a health line. Another
 * lays out a 54-slot grid of action items around one chosen target, and a third lays out a similar
 * grid of tool items. The methods share no state: each call creates a fresh inventory, fills it
 * and opens it, so nothing here records which target was chosen or handles clicks. Slots are
 * numbered row by row from zero, nine per row, so a slot is row * 9 + column.
 */
package org.lannolia.lannolia.utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Has only static methods and no fields, so callers never need an instance, and calls do not
 * affect one another.
 */
public class tpxguiM {


    /**
     * Shows each online player as a head in a 45-slot (five-row) inventory owned by the viewer,
     * then opens it. Heads go in through addItem, which puts each stack in the first free slot.
     * They therefore appear in the order the server's online-player collection iterates, and the
     * viewer is listed too. Only 45 slots exist, so at most 45 heads can be placed.
     */
    public static void opentpxMenu(final Player player) {

        // Copies the online players into a list so the loop can read them by index. The list is
        // taken when the menu opens, so players who join or leave later do not change this menu.
        final ArrayList<Player> onlinePlayers = new ArrayList<>(player.getServer().getOnlinePlayers());
        // The title is the plain text with a blue colour code in front. The action and tool menus
        // carry no colour code in their titles.
        final Inventory tpxgui = Bukkit.createInventory(player, 45, (ChatColor.BLUE + "LannoLia Players"));

        for (int i = 0; i < onlinePlayers.size(); i++) {
            final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
            // For a PLAYER_HEAD stack the meta is a SkullMeta, which is why this cast holds. If
            // the meta is null the head is still added, just without an owner, name or health
            // line.
            final SkullMeta skullMeta = (SkullMeta) (playerHead.getItemMeta());
            if (skullMeta!=null){
                skullMeta.setOwningPlayer(onlinePlayers.get(i));
                // Uses the display name rather than the account name, so any custom name set on
                // the player shows here.
                skullMeta.setDisplayName(onlinePlayers.get(i).getDisplayName());
                final ArrayList<String> lore = new ArrayList<>();
                // Health is a double cast to int, which truncates. For example, 19.5 shows as 19
                // and 0.4 shows as 0. It is read once, when the menu opens, and is not refreshed
                // while the menu stays open.
                lore.add(ChatColor.GOLD + "Player Health: " + ChatColor.RED + (int) (onlinePlayers.get(i).getHealth()));
                skullMeta.setLore(lore);
                playerHead.setItemMeta(skullMeta);
            }
            tpxgui.addItem(playerHead);
        }
        player.openInventory(tpxgui);
    }

    /**
     * Opens the action menu for one target player. target must not be null, because its display
     * name is read as soon as head meta exists. Layout: the target's head is at top centre (4),
     * with barriers on either side (3, 5). Black panes sit in the four corners and gray panes fill
     * the other border slots. The tools stick is at bottom centre (49). Action items fill columns
     * 1 to 7 of rows 1 to 3 (slots 10-16, 19-25, 28-34), and row 4 holds only slot 37.
     */
    public static void openPlayerMenu(final Player viewer, Player target) {

        // Fifty-four slots make six rows of nine, and the layout below relies on that width for
        // every slot number it uses.
        final Inventory commandsMenu = Bukkit.createInventory(viewer, 54, "LannoLia Commands");

        final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        final SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
        if (skullMeta != null) {
            // Setting the owning player gives the head the target's skin. The target is only
            // referenced here and is not stored anywhere in this class.
            skullMeta.setOwningPlayer(target);
            skullMeta.setDisplayName(target.getDisplayName());
            playerHead.setItemMeta(skullMeta);
        }
        // Slot 4 is row 0, column 4, the top centre between the two barriers.
        commandsMenu.setItem(4, playerHead);

        final ItemStack tools = new ItemStack(Material.STICK,1);
        final ItemMeta tools_meta = tools.getItemMeta();
        if(tools_meta!=null) {
            tools_meta.setDisplayName(ChatColor.GREEN + "Custom Tools!");
            tools.setItemMeta(tools_meta);
        }
        // Slot 49 is 5 * 9 + 4, the bottom centre. That is why 49 is left out of the gray border
        // run below.
        commandsMenu.setItem(49,tools);

        final ItemStack cancel = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel_meta = cancel.getItemMeta();
        if (cancel_meta!=null){
            cancel_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel.setItemMeta(cancel_meta);
        }
        commandsMenu.setItem(3,cancel);

        // A second barrier stack with the same red name fills slot 5, so a "Go Back!" item sits on
        // each side of the head.
        final ItemStack cancel2 = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel2_meta = cancel2.getItemMeta();
        if (cancel2_meta!=null){
            cancel2_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel2.setItemMeta(cancel2_meta);
        }
        commandsMenu.setItem(5,cancel2);

        final ItemStack border = new ItemStack(Material.GRAY_STAINED_GLASS_PANE,1);
        final ItemMeta border_meta = border.getItemMeta();
        if (border_meta!=null) {
            // The display name is only a gray colour code, so hovering the pane shows no readable
            // name text instead of the default item name.
            border_meta.setDisplayName("" + ChatColor.GRAY);
            border.setItemMeta(border_meta);
        }
        // These are the top-row slots 1, 2, 6 and 7 around the barriers and the head. Next come
        // columns 0 and 8 of rows 1 to 4, such as 26 = 2 * 9 + 8. Last are bottom-row slots 46 to
        // 48 and 50 to 52 on either side of the tools stick.
        commandsMenu.setItem(1,border);
        commandsMenu.setItem(2,border);
        commandsMenu.setItem(6,border);
        commandsMenu.setItem(7,border);
        commandsMenu.setItem(9,border);
        commandsMenu.setItem(17,border);
        commandsMenu.setItem(18,border);
        commandsMenu.setItem(26,border);
        commandsMenu.setItem(27,border);
        commandsMenu.setItem(35,border);
        commandsMenu.setItem(36,border);
        commandsMenu.setItem(44,border);
        commandsMenu.setItem(46,border);
        commandsMenu.setItem(47,border);
        commandsMenu.setItem(48,border);
        commandsMenu.setItem(50,border);
        commandsMenu.setItem(51,border);
        commandsMenu.setItem(52,border);

        // The black corners are at 0, 8, 45 (5 * 9) and 53 (5 * 9 + 8). They use the same
        // gray-code name so they also show no text.
        final ItemStack corner = new ItemStack(Material.BLACK_STAINED_GLASS_PANE,1);
        final ItemMeta corner_meta = corner.getItemMeta();
        if (corner_meta!=null) {
            corner_meta.setDisplayName("" + ChatColor.GRAY);
            corner.setItemMeta(corner_meta);
        }
        commandsMenu.setItem(0,corner);
        commandsMenu.setItem(8,corner);
        commandsMenu.setItem(45,corner);
        commandsMenu.setItem(53,corner);

        // The action items start here. Each one has a blue display name, and in this method that
        // name and its slot are all that set one action apart from another. Row 1 fills columns 1
        // to 7, which are slots 10 to 16.
        final ItemStack strike = new ItemStack(Material.TRIPWIRE_HOOK,1);
        final ItemMeta strike_meta = strike.getItemMeta();
        if(strike_meta!=null) {
            strike_meta.setDisplayName(ChatColor.BLUE + "Strike");
            strike.setItemMeta(strike_meta);
        }
        commandsMenu.setItem(10,strike);

        final ItemStack boom = new ItemStack(Material.TNT,1);
        final ItemMeta boom_meta = boom.getItemMeta();
        if(boom_meta!=null) {
            boom_meta.setDisplayName(ChatColor.BLUE + "Boom");
            boom.setItemMeta(boom_meta);
        }
        commandsMenu.setItem(11,boom);

        final ItemStack up = new ItemStack(Material.SPYGLASS,1);
        final ItemMeta up_meta = up.getItemMeta();
        if (up_meta!=null) {
            up_meta.setDisplayName(ChatColor.BLUE + "Up");
            up.setItemMeta(up_meta);
        }
        commandsMenu.setItem(12,up);

        final ItemStack kill = new ItemStack(Material.DIAMOND_SWORD,1);
        final ItemMeta kill_meta = kill.getItemMeta();
        if ( kill_meta!=null) {
            kill_meta.setDisplayName(ChatColor.BLUE + "Kill");
            kill.setItemMeta(kill_meta);
        }
        commandsMenu.setItem(13,kill);

        final ItemStack chili = new ItemStack(Material.POISONOUS_POTATO,1);
        final ItemMeta chili_meta = chili.getItemMeta();
        if (chili_meta!=null) {
            chili_meta.setDisplayName(ChatColor.BLUE + "Chili");
            chili.setItemMeta(chili_meta);
        }
        commandsMenu.setItem(14,chili);

        final ItemStack fall = new ItemStack(Material.WATER_BUCKET,1);
        final ItemMeta fall_meta = fall.getItemMeta();
        if (fall_meta!=null) {
            fall_meta.setDisplayName(ChatColor.BLUE + "Fall");
            fall.setItemMeta(fall_meta);
        }
        commandsMenu.setItem(15,fall);

        final ItemStack burn = new ItemStack(Material.BLAZE_POWDER,1);
        final ItemMeta burn_meta = burn.getItemMeta();
        if (burn_meta!=null) {
            burn_meta.setDisplayName(ChatColor.BLUE + "Burn");
            burn.setItemMeta(burn_meta);
        }
        commandsMenu.setItem(16,burn);

        final ItemStack hunger = new ItemStack(Material.ROTTEN_FLESH,1);
        final ItemMeta hunger_meta = hunger.getItemMeta();
        if (hunger_meta!=null) {
            hunger_meta.setDisplayName(ChatColor.BLUE + "Hunger");
            hunger.setItemMeta(hunger_meta);
        }
        // Row 2 starts at slot 19 = 2 * 9 + 1, because column 0 (slot 18) is border. It runs to 25
        // before the right border at 26.
        commandsMenu.setItem(19,hunger);

        final ItemStack warden = new ItemStack(Material.SCULK_SHRIEKER,1);
        final ItemMeta warden_meta = warden.getItemMeta();
        if (warden_meta!=null) {
            warden_meta.setDisplayName(ChatColor.BLUE + "Warden");
            warden.setItemMeta(warden_meta);
        }
        commandsMenu.setItem(20,warden);

        final ItemStack lagg = new ItemStack(Material.PUFFERFISH,1);
        final ItemMeta lagg_meta = lagg.getItemMeta();
        if (lagg_meta!=null) {
            lagg_meta.setDisplayName(ChatColor.BLUE + "Lagg");
            lagg.setItemMeta(lagg_meta);
        }
        commandsMenu.setItem(21,lagg);

        final ItemStack sparta = new ItemStack(Material.ARROW,1);
        final ItemMeta sparta_meta = sparta.getItemMeta();
        if (sparta_meta!=null) {
            sparta_meta.setDisplayName(ChatColor.BLUE + "Sparta");
            sparta.setItemMeta(sparta_meta);
        }
        commandsMenu.setItem(22,sparta);

        final ItemStack anvil = new ItemStack(Material.ANVIL,1);
        final ItemMeta anvil_meta = anvil.getItemMeta();
        if (anvil_meta!=null) {
            anvil_meta.setDisplayName(ChatColor.BLUE + "Anvil");
            anvil.setItemMeta(anvil_meta);
        }
        commandsMenu.setItem(23,anvil);

        final ItemStack zombie = new ItemStack(Material.ZOMBIE_HEAD,1);
        final ItemMeta zombie_meta = zombie.getItemMeta();
        if (zombie_meta!=null) {
            // The "(10)" is only part of the displayed name text, and nothing in this method reads
            // it as a number.
            zombie_meta.setDisplayName(ChatColor.BLUE + "Zombie (10)");
            zombie.setItemMeta(zombie_meta);
        }
        commandsMenu.setItem(24,zombie);

        final ItemStack creeper = new ItemStack(Material.CREEPER_HEAD,1);
        final ItemMeta creeper_meta = creeper.getItemMeta();
        if (creeper_meta!=null) {
            creeper_meta.setDisplayName(ChatColor.BLUE + "Creeper (10)");
            creeper.setItemMeta(creeper_meta);
        }

        commandsMenu.setItem(25,creeper);

        final ItemStack fakecrash = new ItemStack(Material.PAPER,1);
        final ItemMeta fakecrash_meta = fakecrash.getItemMeta();
        if (fakecrash_meta!=null) {
            fakecrash_meta.setDisplayName(ChatColor.BLUE + "FakeCrash");
            fakecrash.setItemMeta(fakecrash_meta);
        }
        // Row 3 starts at slot 28 = 3 * 9 + 1 and runs to 34, beside borders 27 and 35.
        commandsMenu.setItem(28,fakecrash);

        final ItemStack cobweb = new ItemStack(Material.COBWEB,1);
        final ItemMeta cobweb_meta = cobweb.getItemMeta();
        if (cobweb_meta!=null) {
            cobweb_meta.setDisplayName(ChatColor.BLUE + "Cobweb");
            cobweb.setItemMeta(cobweb_meta);
        }
        commandsMenu.setItem(29,cobweb);

        final ItemStack down = new ItemStack(Material.CHORUS_FRUIT,1);
        final ItemMeta down_meta = down.getItemMeta();
        if (down_meta!=null) {
            down_meta.setDisplayName(ChatColor.BLUE + "Down");
            down.setItemMeta(down_meta);
        }
        commandsMenu.setItem(30,down);

        final ItemStack box = new ItemStack(Material.IRON_BARS,1);
        final ItemMeta box_meta = box.getItemMeta();
        if (box_meta!=null) {
            box_meta.setDisplayName(ChatColor.BLUE + "Box");
            box.setItemMeta(box_meta);
        }
        commandsMenu.setItem(31,box);

        final ItemStack drop = new ItemStack(Material.MILK_BUCKET,1);
        final ItemMeta drop_meta = drop.getItemMeta();
        if (drop_meta!=null) {
            drop_meta.setDisplayName(ChatColor.BLUE + "Drop");
            drop.setItemMeta(drop_meta);
        }
        commandsMenu.setItem(32,drop);

        final ItemStack invisible = new ItemStack(Material.GLASS_BOTTLE,1);
        final ItemMeta invisible_meta = invisible.getItemMeta();
        if (invisible_meta!=null) {
            invisible_meta.setDisplayName(ChatColor.BLUE + "Invisible");
            invisible.setItemMeta(invisible_meta);
        }
        commandsMenu.setItem(33,invisible);

        final ItemStack lookatyou = new ItemStack(Material.ENDER_EYE,1);
        final ItemMeta lookatyou_meta = lookatyou.getItemMeta();
        if (lookatyou_meta!=null) {
            // This name and the next are lower-case, unlike the other labels. Any code that
            // compares against these names has to use them exactly as written here.
            lookatyou_meta.setDisplayName(ChatColor.BLUE + "lookatyou");
            lookatyou.setItemMeta(lookatyou_meta);
        }
        commandsMenu.setItem(34,lookatyou);

        final ItemStack creepersound = new ItemStack(Material.MUSIC_DISC_FAR,1);
        final ItemMeta creepersound_meta = creepersound.getItemMeta();
        if (creepersound_meta!=null) {
            creepersound_meta.setDisplayName(ChatColor.BLUE + "creepersound");
            creepersound.setItemMeta(creepersound_meta);
        }
        // Slot 37 = 4 * 9 + 1 is the first inner column of row 4. Slots 38 to 43 in that row stay
        // empty.
        commandsMenu.setItem(37,creepersound);

        // The menu opens only after every slot is set, so the viewer never sees a half-built
        // layout.
        viewer.openInventory(commandsMenu);
    }


    /**
     * Builds the tools menu and opens it for the viewer. It uses the same frame of barriers, gray
     * border and black corners as the action menu, with two differences: slot 49 gets a gray pane
     * instead of the tools stick, and the top-centre head has no meta. It takes no target, and
     * five tool items fill slots 10 to 14.
     */
    public static void opentoolMenu(final Player viewer){
        final Inventory toolMenu = Bukkit.createInventory(viewer, 54, "LannoLia Tools");

        // The head gets no meta, so it has no owner and no custom name, unlike the target head in
        // the action menu.
        final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        toolMenu.setItem(4, playerHead);

        final ItemStack cancel = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel_meta = cancel.getItemMeta();
        if (cancel_meta!=null){
            cancel_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel.setItemMeta(cancel_meta);
        }
        toolMenu.setItem(3,cancel);

        final ItemStack cancel2 = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel2_meta = cancel2.getItemMeta();
        if (cancel2_meta!=null){
            cancel2_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel2.setItemMeta(cancel2_meta);
        }
        toolMenu.setItem(5,cancel2);

        final ItemStack border = new ItemStack(Material.GRAY_STAINED_GLASS_PANE,1);
        final ItemMeta border_meta = border.getItemMeta();
        if (border_meta!=null) {
            border_meta.setDisplayName("" + ChatColor.GRAY);
            border.setItemMeta(border_meta);
        }
        toolMenu.setItem(1,border);
        toolMenu.setItem(2,border);
        toolMenu.setItem(6,border);
        toolMenu.setItem(7,border);
        toolMenu.setItem(9,border);
        toolMenu.setItem(17,border);
        toolMenu.setItem(18,border);
        toolMenu.setItem(26,border);
        toolMenu.setItem(27,border);
        toolMenu.setItem(35,border);
        toolMenu.setItem(36,border);
        toolMenu.setItem(44,border);
        toolMenu.setItem(46,border);
        toolMenu.setItem(47,border);
        toolMenu.setItem(48,border);
        // Including 49 here makes bottom-row slots 46 to 52 all gray between the black corners.
        toolMenu.setItem(49,border);
        toolMenu.setItem(50,border);
        toolMenu.setItem(51,border);
        toolMenu.setItem(52,border);

        final ItemStack corner = new ItemStack(Material.BLACK_STAINED_GLASS_PANE,1);
        final ItemMeta corner_meta = corner.getItemMeta();
        if (corner_meta!=null) {
            corner_meta.setDisplayName("" + ChatColor.GRAY);
            corner.setItemMeta(corner_meta);
        }
        toolMenu.setItem(0,corner);
        toolMenu.setItem(8,corner);
        toolMenu.setItem(45,corner);
        toolMenu.setItem(53,corner);

        // The variable name matches the action menu's, but this item is a blaze rod named "Strike
        // Stick". The action menu's item is a tripwire hook named "Strike", so the two can be told
        // apart by both material and name.
        final ItemStack strike = new ItemStack(Material.BLAZE_ROD,1);
        final ItemMeta strike_meta = strike.getItemMeta();
        if(strike_meta!=null) {
            strike_meta.setDisplayName(ChatColor.BLUE + "Strike Stick");
            strike.setItemMeta(strike_meta);
        }
        toolMenu.setItem(10,strike);

        final ItemStack knockback = new ItemStack(Material.BAMBOO,1);
        final ItemMeta knockback_meta = knockback.getItemMeta();
        if(knockback_meta!=null) {
            knockback_meta.setDisplayName(ChatColor.BLUE + "Knockback Stick");
            knockback.setItemMeta(knockback_meta);
        }
        toolMenu.setItem(11,knockback);

        final ItemStack freeze = new ItemStack(Material.ECHO_SHARD,1);
        final ItemMeta freeze_meta = freeze.getItemMeta();
        if(freeze_meta!=null) {
            freeze_meta.setDisplayName(ChatColor.BLUE + "Freeze Stick");
            freeze.setItemMeta(freeze_meta);
        }
        toolMenu.setItem(12,freeze);

        final ItemStack floating = new ItemStack(Material.FEATHER,1);
        final ItemMeta floating_meta = floating.getItemMeta();
        if (floating_meta!=null) {
            floating_meta.setDisplayName(ChatColor.BLUE + "Float Stick");
            floating.setItemMeta(floating_meta);
        }
        toolMenu.setItem(13,floating);

        final ItemStack slip = new ItemStack(Material.SLIME_BALL,1);
        final ItemMeta slip_meta = slip.getItemMeta();
        if ( slip_meta!=null) {
            slip_meta.setDisplayName(ChatColor.BLUE + "Slip Stick");
            slip.setItemMeta(slip_meta);
        }
        // Slot 14 = 1 * 9 + 5 is the last one filled. Slots 15 and 16 and the inner slots of rows
        // 2 to 4 stay empty.
        toolMenu.setItem(14,slip);

        viewer.openInventory(toolMenu);
    }

}
