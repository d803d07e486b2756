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
 * Builds the plugin's chest menus. Slot numbers assume 9-column rows, so slot = row * 9 + column,
 * counting from zero.
 */
public class tpxguiM {


    /**
     * Opens a player-picker menu showing one head for every player online when it is called. The
     * viewer is included in the list.
     */
    public static void opentpxMenu(final Player player) {

        // Copied into a list so heads can be fetched by index. The health in each lore is a
        // snapshot and is not updated while the menu stays open.
        final ArrayList<Player> onlinePLayers = new ArrayList<>(player.getServer().getOnlinePlayers());
        // 45 slots is 5 rows, so at most 45 heads fit.
        final Inventory tpxgui = Bukkit.createInventory(player, 45, (ChatColor.BLUE + "LannoLia Players"));

        // Heads go in the order of the online-player collection. addItem fills the first empty
        // slot. Once the 45 slots are full, addItem returns the heads that did not fit, and that
        // result is ignored here, so those players are left out.
        for (int i = 0; i < onlinePLayers.size(); i++) {
            final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
            final SkullMeta skullMeta = (SkullMeta) (playerHead.getItemMeta());
            // getItemMeta may return null. The head is then still added, but without an owner,
            // name or lore.
            if (skullMeta!=null){
                skullMeta.setOwningPlayer(onlinePLayers.get(i));
                skullMeta.setDisplayName(onlinePLayers.get(i).getDisplayName());
                final ArrayList<String> lore = new ArrayList<>();
                // The cast drops the fraction rather than rounding it, so 19.5 health shows as 19.
                lore.add(ChatColor.GOLD + "Player Health: " + ChatColor.RED + (int) (onlinePLayers.get(i).getHealth()));
                skullMeta.setLore(lore);
                playerHead.setItemMeta(skullMeta);
            }
            tpxgui.addItem(playerHead);
        }
        player.openInventory(tpxgui);
    }

    /**
     * Opens the action menu for one target player. whoToBan must not be null, because its display
     * name is read as soon as head meta exists. Layout: the target's head is at top centre (4),
     * with barriers on either side (3, 5). Black panes sit in the four corners and gray panes fill
     * the other border slots. The tools stick is at bottom centre (49). Action items fill columns
     * 1 to 7 of rows 1 to 3 (slots 10-16, 19-25, 28-34), and row 4 holds only slot 37.
     */
    public static void openPlayerMenu(final Player viewer, Player whoToBan) {

        final Player trollMe = whoToBan;
        // 54 slots is 6 rows, the largest chest size, needed for slots up to 53.
        final Inventory banPlayerMenu = Bukkit.createInventory(viewer, 54, "LannoLia Commands");

        final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        final SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
        if (skullMeta != null) {
            skullMeta.setOwningPlayer(trollMe);
            skullMeta.setDisplayName(trollMe.getDisplayName());
            playerHead.setItemMeta(skullMeta);
        }
        banPlayerMenu.setItem(4, playerHead);

        final ItemStack tools = new ItemStack(Material.STICK,1);
        final ItemMeta tools_meta = tools.getItemMeta();
        if(tools_meta!=null) {
            tools_meta.setDisplayName(ChatColor.GREEN + "Custom Tools!");
            tools.setItemMeta(tools_meta);
        }
        banPlayerMenu.setItem(49,tools);

        final ItemStack cancel = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel_meta = cancel.getItemMeta();
        if (cancel_meta!=null){
            cancel_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel.setItemMeta(cancel_meta);
        }
        // Two separate barrier stacks carry the same "Go Back!" name, so both flanking slots look
        // the same. Slots 3 and 5 are their positions.
        banPlayerMenu.setItem(3,cancel);

        final ItemStack cancel2 = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel2_meta = cancel2.getItemMeta();
        if (cancel2_meta!=null){
            cancel2_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel2.setItemMeta(cancel2_meta);
        }
        banPlayerMenu.setItem(5,cancel2);

        final ItemStack design = new ItemStack(Material.GRAY_STAINED_GLASS_PANE,1);
        final ItemMeta design_meta = design.getItemMeta();
        if (design_meta!=null) {
            // A name made of just a color code shows up as blank, so the pane shows no tooltip
            // text in place of its default item name.
            design_meta.setDisplayName("" + ChatColor.GRAY);
            design.setItemMeta(design_meta);
        }
        // The same pane stack is placed in every gray border slot. Slot 49 is left out of this
        // list because it holds the tools stick.
        banPlayerMenu.setItem(1,design);
        banPlayerMenu.setItem(2,design);
        banPlayerMenu.setItem(6,design);
        banPlayerMenu.setItem(7,design);
        banPlayerMenu.setItem(9,design);
        banPlayerMenu.setItem(17,design);
        banPlayerMenu.setItem(18,design);
        banPlayerMenu.setItem(26,design);
        banPlayerMenu.setItem(27,design);
        banPlayerMenu.setItem(35,design);
        banPlayerMenu.setItem(36,design);
        banPlayerMenu.setItem(44,design);
        banPlayerMenu.setItem(46,design);
        banPlayerMenu.setItem(47,design);
        banPlayerMenu.setItem(48,design);
        banPlayerMenu.setItem(50,design);
        banPlayerMenu.setItem(51,design);
        banPlayerMenu.setItem(52,design);

        final ItemStack designs = new ItemStack(Material.BLACK_STAINED_GLASS_PANE,1);
        final ItemMeta designs_meta = designs.getItemMeta();
        if (designs_meta!=null) {
            designs_meta.setDisplayName("" + ChatColor.GRAY);
            designs.setItemMeta(designs_meta);
        }
        // Corner slots of a 6-row chest: 0 and 8 on the top row, 45 and 53 on the bottom row.
        banPlayerMenu.setItem(0,designs);
        banPlayerMenu.setItem(8,designs);
        banPlayerMenu.setItem(45,designs);
        banPlayerMenu.setItem(53,designs);

        final ItemStack strike = new ItemStack(Material.TRIPWIRE_HOOK,1);
        final ItemMeta strike_meta = strike.getItemMeta();
        if(strike_meta!=null) {
            strike_meta.setDisplayName(ChatColor.BLUE + "Strike");
            strike.setItemMeta(strike_meta);
        }
        // Action slots run left to right from column 1. The pane borders take columns 0 and 8, and
        // these slots must not clash with them.
        banPlayerMenu.setItem(10,strike);

        final ItemStack boom = new ItemStack(Material.TNT,1);
        final ItemMeta boom_meta = boom.getItemMeta();
        if(boom_meta!=null) {
            boom_meta.setDisplayName(ChatColor.BLUE + "Boom");
            boom.setItemMeta(boom_meta);
        }
        banPlayerMenu.setItem(11,boom);

        final ItemStack up = new ItemStack(Material.SPYGLASS,1);
        final ItemMeta up_meta = up.getItemMeta();
        if (up_meta!=null) {
            up_meta.setDisplayName(ChatColor.BLUE + "Up");
            up.setItemMeta(up_meta);
        }
        banPlayerMenu.setItem(12,up);

        final ItemStack kill = new ItemStack(Material.DIAMOND_SWORD,1);
        final ItemMeta kill_meta = kill.getItemMeta();
        if ( kill_meta!=null) {
            kill_meta.setDisplayName(ChatColor.BLUE + "Kill");
            kill.setItemMeta(kill_meta);
        }
        banPlayerMenu.setItem(13,kill);

        final ItemStack chili = new ItemStack(Material.POISONOUS_POTATO,1);
        final ItemMeta chili_meta = chili.getItemMeta();
        if (chili_meta!=null) {
            chili_meta.setDisplayName(ChatColor.BLUE + "Chili");
            chili.setItemMeta(chili_meta);
        }
        banPlayerMenu.setItem(14,chili);

        final ItemStack fall = new ItemStack(Material.WATER_BUCKET,1);
        final ItemMeta fall_meta = fall.getItemMeta();
        if (fall_meta!=null) {
            fall_meta.setDisplayName(ChatColor.BLUE + "Fall");
            fall.setItemMeta(fall_meta);
        }
        banPlayerMenu.setItem(15,fall);

        final ItemStack burn = new ItemStack(Material.BLAZE_POWDER,1);
        final ItemMeta burn_meta = burn.getItemMeta();
        if (burn_meta!=null) {
            burn_meta.setDisplayName(ChatColor.BLUE + "Burn");
            burn.setItemMeta(burn_meta);
        }
        banPlayerMenu.setItem(16,burn);

        final ItemStack hunger = new ItemStack(Material.ROTTEN_FLESH,1);
        final ItemMeta hunger_meta = hunger.getItemMeta();
        if (hunger_meta!=null) {
            hunger_meta.setDisplayName(ChatColor.BLUE + "Hunger");
            hunger.setItemMeta(hunger_meta);
        }
        // Row 2 starts at slot 19, because 18 is a left border pane.
        banPlayerMenu.setItem(19,hunger);

        final ItemStack warden = new ItemStack(Material.SCULK_SHRIEKER,1);
        final ItemMeta warden_meta = warden.getItemMeta();
        if (warden_meta!=null) {
            warden_meta.setDisplayName(ChatColor.BLUE + "Warden");
            warden.setItemMeta(warden_meta);
        }
        banPlayerMenu.setItem(20,warden);

        final ItemStack lagg = new ItemStack(Material.PUFFERFISH,1);
        final ItemMeta lagg_meta = lagg.getItemMeta();
        if (lagg_meta!=null) {
            lagg_meta.setDisplayName(ChatColor.BLUE + "Lagg");
            lagg.setItemMeta(lagg_meta);
        }
        banPlayerMenu.setItem(21,lagg);

        final ItemStack sparta = new ItemStack(Material.ARROW,1);
        final ItemMeta sparta_meta = sparta.getItemMeta();
        if (sparta_meta!=null) {
            sparta_meta.setDisplayName(ChatColor.BLUE + "Sparta");
            sparta.setItemMeta(sparta_meta);
        }
        banPlayerMenu.setItem(22,sparta);

        final ItemStack anvil = new ItemStack(Material.ANVIL,1);
        final ItemMeta anvil_meta = anvil.getItemMeta();
        if (anvil_meta!=null) {
            anvil_meta.setDisplayName(ChatColor.BLUE + "Anvil");
            anvil.setItemMeta(anvil_meta);
        }
        banPlayerMenu.setItem(23,anvil);

        final ItemStack zombie = new ItemStack(Material.ZOMBIE_HEAD,1);
        final ItemMeta zombie_meta = zombie.getItemMeta();
        if (zombie_meta!=null) {
            zombie_meta.setDisplayName(ChatColor.BLUE + "Zombie (10)");
            zombie.setItemMeta(zombie_meta);
        }
        banPlayerMenu.setItem(24,zombie);

        final ItemStack creeper = new ItemStack(Material.CREEPER_HEAD,1);
        final ItemMeta creeper_meta = creeper.getItemMeta();
        if (creeper_meta!=null) {
            creeper_meta.setDisplayName(ChatColor.BLUE + "Creeper (10)");
            creeper.setItemMeta(creeper_meta);
        }

        banPlayerMenu.setItem(25,creeper);

        final ItemStack fakecrash = new ItemStack(Material.PAPER,1);
        final ItemMeta fakecrash_meta = fakecrash.getItemMeta();
        if (fakecrash_meta!=null) {
            fakecrash_meta.setDisplayName(ChatColor.BLUE + "FakeCrash");
            fakecrash.setItemMeta(fakecrash_meta);
        }
        // Row 3 starts at slot 28, because 27 is a left border pane.
        banPlayerMenu.setItem(28,fakecrash);

        final ItemStack cobweb = new ItemStack(Material.COBWEB,1);
        final ItemMeta cobweb_meta = cobweb.getItemMeta();
        if (cobweb_meta!=null) {
            cobweb_meta.setDisplayName(ChatColor.BLUE + "Cobweb");
            cobweb.setItemMeta(cobweb_meta);
        }
        banPlayerMenu.setItem(29,cobweb);

        final ItemStack down = new ItemStack(Material.CHORUS_FRUIT,1);
        final ItemMeta down_meta = down.getItemMeta();
        if (down_meta!=null) {
            down_meta.setDisplayName(ChatColor.BLUE + "Down");
            down.setItemMeta(down_meta);
        }
        banPlayerMenu.setItem(30,down);

        final ItemStack box = new ItemStack(Material.IRON_BARS,1);
        final ItemMeta box_meta = box.getItemMeta();
        if (box_meta!=null) {
            box_meta.setDisplayName(ChatColor.BLUE + "Box");
            box.setItemMeta(box_meta);
        }
        banPlayerMenu.setItem(31,box);

        final ItemStack drop = new ItemStack(Material.MILK_BUCKET,1);
        final ItemMeta drop_meta = drop.getItemMeta();
        if (drop_meta!=null) {
            drop_meta.setDisplayName(ChatColor.BLUE + "Drop");
            drop.setItemMeta(drop_meta);
        }
        banPlayerMenu.setItem(32,drop);

        final ItemStack invisible = new ItemStack(Material.GLASS_BOTTLE,1);
        final ItemMeta invisible_meta = invisible.getItemMeta();
        if (invisible_meta!=null) {
            invisible_meta.setDisplayName(ChatColor.BLUE + "Invisible");
            invisible.setItemMeta(invisible_meta);
        }
        banPlayerMenu.setItem(33,invisible);

        final ItemStack lookatyou = new ItemStack(Material.ENDER_EYE,1);
        final ItemMeta lookatyou_meta = lookatyou.getItemMeta();
        if (lookatyou_meta!=null) {
            lookatyou_meta.setDisplayName(ChatColor.BLUE + "lookatyou");
            lookatyou.setItemMeta(lookatyou_meta);
        }
        banPlayerMenu.setItem(34,lookatyou);

        final ItemStack creepersound = new ItemStack(Material.MUSIC_DISC_FAR,1);
        final ItemMeta creepersound_meta = creepersound.getItemMeta();
        if (creepersound_meta!=null) {
            creepersound_meta.setDisplayName(ChatColor.BLUE + "creepersound");
            creepersound.setItemMeta(creepersound_meta);
        }
        // Slot 37 is row 4, column 1. Nothing else in that row is filled between the border panes.
        banPlayerMenu.setItem(37,creepersound);

        viewer.openInventory(banPlayerMenu);
    }


    /**
     * Opens the tools menu. Its frame matches the action menu, except slot 49 is a gray pane here.
     * The five tools fill slots 10 to 14.
     */
    public static void opentoolMenu(final Player viewer){
        final Inventory opentoolMenu = Bukkit.createInventory(viewer, 54, "LannoLia Tools");

        // The head in slot 4 has no owner or name set, so it shows as a default player head.
        final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        final SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
        opentoolMenu.setItem(4, playerHead);

        final ItemStack cancel = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel_meta = cancel.getItemMeta();
        if (cancel_meta!=null){
            cancel_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel.setItemMeta(cancel_meta);
        }
        opentoolMenu.setItem(3,cancel);

        final ItemStack cancel2 = new ItemStack(Material.BARRIER, 1);
        final ItemMeta cancel2_meta = cancel2.getItemMeta();
        if (cancel2_meta!=null){
            cancel2_meta.setDisplayName(ChatColor.RED+"Go Back!");
            cancel2.setItemMeta(cancel2_meta);
        }
        opentoolMenu.setItem(5,cancel2);

        final ItemStack design = new ItemStack(Material.GRAY_STAINED_GLASS_PANE,1);
        final ItemMeta design_meta = design.getItemMeta();
        if (design_meta!=null) {
            design_meta.setDisplayName("" + ChatColor.GRAY);
            design.setItemMeta(design_meta);
        }
        opentoolMenu.setItem(1,design);
        opentoolMenu.setItem(2,design);
        opentoolMenu.setItem(6,design);
        opentoolMenu.setItem(7,design);
        opentoolMenu.setItem(9,design);
        opentoolMenu.setItem(17,design);
        opentoolMenu.setItem(18,design);
        opentoolMenu.setItem(26,design);
        opentoolMenu.setItem(27,design);
        opentoolMenu.setItem(35,design);
        opentoolMenu.setItem(36,design);
        opentoolMenu.setItem(44,design);
        opentoolMenu.setItem(46,design);
        opentoolMenu.setItem(47,design);
        opentoolMenu.setItem(48,design);
        opentoolMenu.setItem(49,design);
        opentoolMenu.setItem(50,design);
        opentoolMenu.setItem(51,design);
        opentoolMenu.setItem(52,design);

        final ItemStack designs = new ItemStack(Material.BLACK_STAINED_GLASS_PANE,1);
        final ItemMeta designs_meta = designs.getItemMeta();
        if (designs_meta!=null) {
            designs_meta.setDisplayName("" + ChatColor.GRAY);
            designs.setItemMeta(designs_meta);
        }
        opentoolMenu.setItem(0,designs);
        opentoolMenu.setItem(8,designs);
        opentoolMenu.setItem(45,designs);
        opentoolMenu.setItem(53,designs);

        // Tools take row 1, columns 1 to 5. Slots 15 and 16 stay empty.
        final ItemStack striketo = new ItemStack(Material.BLAZE_ROD,1);
        final ItemMeta striketo_meta = striketo.getItemMeta();
        if(striketo_meta!=null) {
            striketo_meta.setDisplayName(ChatColor.BLUE + "Strike Stick");
            striketo.setItemMeta(striketo_meta);
        }
        opentoolMenu.setItem(10,striketo);

        final ItemStack knockout = new ItemStack(Material.BAMBOO,1);
        final ItemMeta knockout_meta = knockout.getItemMeta();
        if(knockout_meta!=null) {
            knockout_meta.setDisplayName(ChatColor.BLUE + "Knockback Stick");
            knockout.setItemMeta(knockout_meta);
        }
        opentoolMenu.setItem(11,knockout);

        final ItemStack freeze = new ItemStack(Material.ECHO_SHARD,1);
        final ItemMeta freeze_meta = freeze.getItemMeta();
        if(freeze_meta!=null) {
            freeze_meta.setDisplayName(ChatColor.BLUE + "Freeze Stick");
            freeze.setItemMeta(freeze_meta);
        }
        opentoolMenu.setItem(12,freeze);

        final ItemStack floata = new ItemStack(Material.FEATHER,1);
        final ItemMeta floata_meta = floata.getItemMeta();
        if (floata_meta!=null) {
            floata_meta.setDisplayName(ChatColor.BLUE + "Float Stick");
            floata.setItemMeta(floata_meta);
        }
        opentoolMenu.setItem(13,floata);

        final ItemStack slip = new ItemStack(Material.SLIME_BALL,1);
        final ItemMeta slip_meta = slip.getItemMeta();
        if ( slip_meta!=null) {
            slip_meta.setDisplayName(ChatColor.BLUE + "Slip Stick");
            slip.setItemMeta(slip_meta);
        }
        opentoolMenu.setItem(14,slip);

        viewer.openInventory(opentoolMenu);
    }

}
