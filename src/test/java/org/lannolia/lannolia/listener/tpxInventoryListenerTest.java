/*
 * Tests the three chest menus. /tpx or /tpx gui opens a menu with one head per player; clicking a
 * head opens that player's command menu, whose items run actions or open a tools menu of sticks.
 * "click alice n" clicks slot n of the open view, and titles and slot items show which menu is up.
 */
package org.lannolia.lannolia.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lannolia.lannolia.ServerTestBase;

/**
 * The three menus, opened with /tpx and clicked by alice, who has lannolia.menu.
 */
class tpxInventoryListenerTest extends ServerTestBase {

    Player alice;
    Player bob;

    @BeforeEach
    void joinPlayers() {
        run("join alice", "join bob", "perm alice lannolia.menu");
        alice = player("alice");
        bob = player("bob");
    }

    String title() {
        return alice.getOpenInventory().getTitle();
    }

    @Test
    void tpxOpensThePlayerMenuWithAHeadPerPlayer() {
        for (String command : new String[] {"as alice tpx", "as alice tpx gui"}) {
            run(command);
            Inventory menu = alice.getOpenInventory();
            assertEquals("§9LannoLia Players", menu.getTitle());
            // Heads fill slots from 0 in join order, one per online player, and the slot after the
            // last is empty.
            assertEquals(alice, ((SkullMeta) menu.getItem(0).getItemMeta()).getOwningPlayer());
            assertEquals(bob, ((SkullMeta) menu.getItem(1).getItemMeta()).getOwningPlayer());
            assertNull(menu.getItem(2));
            alice.closeInventory();
        }
    }

    @Test
    void headOpensTheCommandsMenuWhoseItemsRunOnThatPlayer() {
        run("as alice tpx", "click alice 1");
        assertEquals("LannoLia Commands", title());
        // Slot 4 shows the chosen player's head, the target of later clicks.
        assertEquals(bob, ((SkullMeta) alice.getOpenInventory().getItem(4).getItemMeta()).getOwningPlayer());
        // Slot 16 sets bob on fire, and running an action closes the menu.
        String out = run("click alice 16");
        assertTrue(out.contains("[to alice] §abob has been set on fire."), out);
        assertEquals(200, bob.getFireTicks());
        assertEquals("Inventory", title());
        // Slot 25 summons ten creepers.
        assertTrue(run("as alice tpx", "click alice 1", "click alice 25").contains("10 creeper(s) summoned at bob."));
    }

    @Test
    void barrierGoesBackAndStickOpensToolsWhoseItemsGiveSticks() {
        // Slot 5 in the command menu goes back to the player menu.
        run("as alice tpx", "click alice 1", "click alice 5");
        assertEquals("§9LannoLia Players", title());
        // Slot 49 in the command menu opens the tools menu.
        run("click alice 1", "click alice 49");
        assertEquals("LannoLia Tools", title());
        // Slot 3 in the tools menu goes back to the player menu.
        run("click alice 3");
        assertEquals("§9LannoLia Players", title());
        run("click alice 1", "click alice 49");
        // Slot 12 gives the freeze stick, which lands in alice's empty slot 0, and closes the
        // menu.
        assertTrue(run("click alice 12").contains("[to alice] §aYou received a Freeze Stick!"));
        assertEquals("§bFreeze Stick", alice.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("Inventory", title());
    }

    @Test
    void clicksInTheOwnInventoryBelowAMenuDoNothing() {
        alice.getInventory().setItem(0, new ItemStack(Material.FEATHER));
        run("as alice tpx", "click alice 1", "click alice 49");
        // Slot 54 is the first slot of alice's own inventory below the 54-slot menu; her feather
        // there must not be taken for the float stick.
        assertFalse(run("click alice 54").contains("Float Stick"));
        assertEquals("LannoLia Tools", title());
    }

    @Test
    void clickForATargetWhoLeftSaysOffline() {
        run("as alice tpx");
        run("as alice tpx fakecrash bob");
        // Bob left before his head was clicked, so the player menu stays open.
        assertTrue(run("click alice 1").contains("[to alice] §3This player is no longer online."));
        assertEquals("§9LannoLia Players", title());
        run("join bob", "as alice tpx", "click alice 1", "as alice tpx fakecrash bob");
        // Here bob leaves while his command menu is open; the action click reports him offline and
        // closes the menu.
        assertTrue(run("click alice 13").contains("[to alice] §3This player is no longer online."));
        assertEquals("Inventory", title());
    }

    @Test
    void clicksAreCancelledInTheMenusOnly() {
        // With only her own inventory open, a click is not cancelled.
        InventoryClickEvent own = new InventoryClickEvent(alice, alice.getOpenInventory(), alice.getOpenInventory(), 0);
        assertFalse(server.getPluginManager().callEvent(own).isCancelled());
        run("as alice tpx");
        // Even an empty slot of the player menu is cancelled.
        InventoryClickEvent empty = new InventoryClickEvent(alice, alice.getOpenInventory(), alice.getOpenInventory(), 30);
        assertTrue(server.getPluginManager().callEvent(empty).isCancelled());
        run("click alice 1");
        // A click on slot 0 of the command menu is cancelled and the menu stays open.
        InventoryClickEvent pane = new InventoryClickEvent(alice, alice.getOpenInventory(), alice.getOpenInventory(), 0);
        assertTrue(server.getPluginManager().callEvent(pane).isCancelled());
        assertEquals("LannoLia Commands", title());
    }
}
