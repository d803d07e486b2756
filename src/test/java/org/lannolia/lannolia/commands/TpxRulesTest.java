/*
 * Tests the checks /tpx makes before an action: the sender must be a player, the subcommand and
 * its arguments valid, the target online and without lannolia.bypass, and the sender must hold the
 * menu or reload permission. Summon amounts are limited by config, and justrun or confused are not
 * applied twice. Most refusal tests then confirm nothing happened to bob.
 */
package org.lannolia.lannolia.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lannolia.lannolia.ServerTestBase;

/**
 * The checks /tpx makes before an action runs, and the rules of the lasting actions.
 */
class TpxRulesTest extends ServerTestBase {

    Player bob;

    @BeforeEach
    void joinPlayers() {
        run("join alice", "join bob");
        bob = player("bob");
    }

    @Test
    void consoleIsRefused() {
        // A line without "as" is run by the console sender.
        assertTrue(run("tpx kill bob").contains("[to console] This command is only available to players!"));
        assertFalse(bob.isDead());
    }

    @Test
    void unknownSubcommandShowsTheUsage() {
        assertTrue(run("as alice tpx bogus").contains("[to alice] /tpx [gui|help|reload|kill"));
    }

    @Test
    void missingArgumentShowsThatCommandsUsage() {
        assertTrue(run("as alice tpx kill").contains("[to alice] §cUsage: /tpx kill <player>"));
        assertTrue(run("as alice tpx headswap bob").contains("[to alice] §cUsage: /tpx headswap <player1> <player2>"));
        assertTrue(run("as alice tpx creeper bob").contains("[to alice] §cUsage: /tpx creeper <amount> <player>"));
    }

    @Test
    void unknownOrOfflinePlayerIsNotFound() {
        assertTrue(run("as alice tpx burn nobody").contains("[to alice] §cPlayer not found or not online!"));
        // Fakecrash kicks bob, so an offline name is refused the same way as an unknown one.
        run("as alice tpx fakecrash bob");
        assertTrue(run("as alice tpx burn bob").contains("[to alice] §cPlayer not found or not online!"));
        assertEquals(0, bob.getFireTicks());
    }

    @Test
    void targetWithBypassIsRefused() {
        // With bypass, each action below refuses. The checks after a tick and a move show none
        // ran: bob is alive at full health with no helmet, and his move is not turned.
        run("perm bob lannolia.bypass");
        assertTrue(run("as alice tpx kill bob").contains("[to alice] §cYou cannot use this on that player"));
        assertTrue(run("as alice tpx justrun bob").contains("[to alice] §cbob has bypass permission, so Just Run"));
        assertTrue(run("as alice tpx spin bob").contains("[to alice] §cThis player has bypass permission and cannot be spun."));
        assertTrue(run("as alice tpx headswap alice bob").contains("[to alice] §cOne of the players has bypass permission"));
        assertTrue(run("as alice tpx confused bob").contains("[to alice] §cbob has bypass permission and cannot be confused."));
        run("tick 20", "move bob 1 0 0");
        assertFalse(bob.isDead());
        assertEquals(20.0, bob.getHealth());
        assertNull(bob.getInventory().getHelmet());
        assertEquals(1.5, bob.getLocation().getX());
    }

    @Test
    void menuAndReloadNeedTheirPermissions() {
        assertTrue(run("as alice tpx").contains("[to alice] §cYou don't have permission to open the menu!"));
        // The open view is still the default "Inventory", so no menu opened.
        assertEquals("Inventory", player("alice").getOpenInventory().getTitle());
        String out = run("as alice tpx reload");
        assertTrue(out.contains("[to alice] §cYou don't have permission to reload the plugin!"), out);
        assertFalse(out.contains("Config reloaded"), out);
    }

    @Test
    void summonRefusesNonNumbersAndAmountsAboveTheConfigLimit() throws Exception {
        // Lowering only the zombie limit to 2 while creepers keep 20 shows each mob type has its
        // own limit.
        setConfig("max_summonable_zombies: 20", "max_summonable_zombies: 2");
        assertTrue(run("as alice tpx creeper many bob").contains("[to alice] §cInvalid number!"));
        assertTrue(run("as alice tpx zombie 3 bob").contains("[to alice] §cYou can summon at most 2 zombies at once!"));
        assertTrue(run("as alice tpx creeper 21 bob").contains("[to alice] §cYou can summon at most 20 creepers at once!"));
        // Neither refusal spawned anything.
        assertEquals(0, count(EntityType.ZOMBIE) + count(EntityType.CREEPER));
    }

    @Test
    void justrunAndConfusedRefuseAPlayerAlreadyUnderThem() {
        // Both effects are started first, so the repeated commands hit the "already" checks.
        run("as alice tpx justrun bob", "as alice tpx confused bob");
        assertTrue(run("as alice tpx justrun bob").contains("[to alice] §cbob is already running for their life."));
        assertTrue(run("as alice tpx confused bob").contains("[to alice] §cbob is already confused."));
    }

    @Test
    void justrunEndsInFailureWhenTheTargetDies() {
        run("as alice tpx justrun bob");
        // Killing bob during justrun ends it at once: over the next 1200 ticks neither the
        // stand-still warning nor the survive message appears.
        String out = run("as alice tpx kill bob", "tick 1200");
        assertTrue(out.contains("[to bob] §cYou died! The challenge has failed."), out);
        assertFalse(out.contains("Don't stand still"), out);
        assertFalse(out.contains("You survived"), out);
    }

    @Test
    void dropWithAnEmptyHand() {
        assertTrue(run("as alice tpx drop bob").contains("[to alice] §cbob has nothing in their hand."));
        assertEquals(0, count(EntityType.DROPPED_ITEM));
    }
}
