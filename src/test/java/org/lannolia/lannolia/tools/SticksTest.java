/*
 * Tests the five sticks: /tpxt puts a stick in alice's main hand, then "interact alice bob"
 * right-clicks bob. Durations are counted in server ticks, but a second freeze use within 100 ms
 * of real time is ignored, so the freeze tests sleep 150 ms before a use meant to count.
 */
package org.lannolia.lannolia.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lannolia.lannolia.ServerTestBase;

/**
 * Each stick, got with /tpxt and held by alice, right-clicked on bob.
 */
class SticksTest extends ServerTestBase {

    Player alice;
    Player bob;

    @BeforeEach
    void joinPlayers() {
        run("join alice", "join bob");
        alice = player("alice");
        bob = player("bob");
    }

    String use(String stick) {
        return run("as alice tpxt " + stick, "interact alice bob");
    }

    /**
     * Tries to move bob one block east; true if his X did not change, so he is held in place.
     */
    boolean frozen() {
        double x = bob.getLocation().getX();
        run("move bob 1 0 0");
        return bob.getLocation().getX() == x;
    }

    @Test
    void knockbackThrowsAlongTheHoldersLook() {
        // Yaw 90 faces -X, so bob is thrown 5 along -X, 1 up and nothing along Z.
        alice.setRotation(90, 0);
        use("knockback_stick");
        Vector velocity = bob.getVelocity();
        assertEquals(-5, velocity.getX(), 1e-9);
        assertEquals(1, velocity.getY());
        assertEquals(0, velocity.getZ(), 1e-9);
    }

    @Test
    void strikeStrikesLightningAtTheTarget() {
        run("move bob 3 0 0");
        String out = use("strike_stick");
        // Exactly one strike is printed at bob's new spot, so the stick does not fire twice.
        assertEquals(1, out.split("\\[world\\] lightning at 3.5 64.0 0.5").length - 1, out);
    }

    @Test
    void sticksDoNothingWhenNotHeld() {
        // Slot 2 is empty after the two sticks fill slots 0 and 1, so neither stick acts.
        run("as alice tpxt strike_stick", "as alice tpxt knockback_stick", "hold alice 2");
        assertFalse(run("interact alice bob").contains("lightning"));
        assertEquals(0, bob.getVelocity().getX());
    }

    @Test
    void freezeHoldsTheTargetUntilUsedAgainOrFor600Ticks() throws InterruptedException {
        assertTrue(use("freeze_stick").contains("[to bob] §bYou have been frozen!"));
        assertTrue(frozen());
        run("tick 1");
        // Slowness is present one tick after freezing.
        assertTrue(bob.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.SLOW));
        Thread.sleep(150);
        assertTrue(run("interact alice bob").contains("[to bob] §aYou are now unfrozen!"));
        assertFalse(frozen());
        assertTrue(bob.getActivePotionEffects().isEmpty());

        Thread.sleep(150);
        // Bob is frozen again and still held after 600 ticks; the 601st tick releases him.
        run("interact alice bob", "tick 600");
        assertTrue(frozen());
        assertTrue(run("tick 1").contains("[to bob] §aYou are now unfrozen!"));
        assertFalse(frozen());
    }

    @Test
    void freezeLetsGoOfAPlayerWhoLeft() {
        use("freeze_stick");
        bob.kickPlayer("left");
        run("tick 1", "join bob");
        bob = player("bob");
        // After leaving and rejoining, bob moves freely.
        assertFalse(frozen());
    }

    @Test
    void freezeSparesBypassAndIgnoresASecondUseWithin100Ms() throws InterruptedException {
        run("perm bob lannolia.bypass");
        assertTrue(use("freeze_stick").contains("[to alice] §cThis player cannot be frozen."));
        assertFalse(frozen());
        run("join carol");
        Thread.sleep(150);
        // The second use comes within 100 ms and is ignored, so carol is frozen and not unfrozen
        // again.
        String out = run("interact alice carol", "interact alice carol");
        assertFalse(out.contains("unfrozen"), out);
        assertTrue(out.contains("[to carol] §bYou have been frozen!"), out);
    }

    @Test
    void floatLaunchesUpAndTurnsTheYaw() {
        use("float_stick");
        assertEquals(2, bob.getVelocity().getY());
        run("tick 10");
        // The yaw keeps turning after the launch: 75 after 10 ticks.
        assertEquals(75f, bob.getLocation().getYaw());
        run("tick 100");
        assertEquals(300f, bob.getLocation().getYaw());
    }

    @Test
    void slipGivesSpeedAndPushesFor200Ticks() {
        use("slip_stick");
        // A single scheduled task is pending after the slip stick is used.
        assertEquals(1, server.getScheduler().getPendingTasks().size());
        assertTrue(bob.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.SPEED));
        run("tick 200");
        Vector pushed = bob.getVelocity();
        // After 200 ticks bob has been pushed along X; 100 more ticks leave that velocity
        // unchanged, so the pushing has stopped.
        assertNotEquals(0, pushed.getX());
        run("tick 100");
        assertEquals(pushed.getX(), bob.getVelocity().getX());
    }
}
