/*
 * Tests /tpxt and both tab completers through console lines. With no argument or "tool", /tpxt
 * prints the tool list; each stick name puts that stick in the main hand; "tab" lines print the
 * completions the server gathers.
 */
package org.lannolia.lannolia.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lannolia.lannolia.ServerTestBase;

/**
 * /tpxt hands out the sticks; /tpx and /tpxt complete their arguments.
 */
class tpxtcmdTest extends ServerTestBase {

    Player alice;

    @BeforeEach
    void joinPlayers() {
        run("join alice", "join bob");
        alice = player("alice");
    }

    @Test
    void noArgumentOrToolSendsTheToolMessage() {
        assertTrue(run("as alice tpxt").contains("[to alice] §aChoose a tool: /tpxt <knockback_stick|"));
        assertTrue(run("as alice tpxt tool").contains("[to alice] §aChoose a tool: /tpxt <knockback_stick|"));
        // Slot 0 stays empty, so no item was given.
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    void eachStickIsPutInTheInventory() {
        Map<String, String> sticks = Map.of("knockback_stick", "§5Knockback Stick", "strike_stick", "§6Strike Stick",
                "freeze_stick", "§bFreeze Stick", "float_stick", "§eFloat Stick", "slip_stick", "§aSlip Stick");
        sticks.forEach((name, displayName) -> {
            assertTrue(run("as alice tpxt " + name).contains("[to alice] §aYou received a "), name);
            ItemStack stick = alice.getInventory().getItemInMainHand();
            assertEquals(displayName, stick.getItemMeta().getDisplayName());
            // Emptying the hand each round lets the next stick land in the main hand.
            alice.getInventory().setItemInMainHand(null);
        });
        // Stick names are accepted in any case.
        run("as alice tpxt Strike_Stick");
        assertEquals(Material.BLAZE_ROD, alice.getInventory().getItemInMainHand().getType());
    }

    @Test
    void unknownStickShowsTheUsage() {
        assertTrue(run("as alice tpxt wand").contains("[to alice] /tpxt <tool|knockback_stick|"));
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    void tabCompletesSubcommandsThenPlayers() {
        // Completions follow the order of the fixed subcommand list.
        assertEquals("[tab] chili creeper cobweb confused creepersound\n", run("tab alice tpx c"));
        // After a subcommand, the completer's null result lets the server offer online names
        // starting with b.
        assertEquals("[tab] bob\n", run("tab alice tpx kill b"));
        assertEquals("[tab] strike_stick slip_stick\n", run("tab alice tpxt S"));
        // The trailing space starts a second argument, for which the completer returns an empty
        // list.
        assertEquals("[tab] \n", run("tab alice tpxt tool "));
    }
}
