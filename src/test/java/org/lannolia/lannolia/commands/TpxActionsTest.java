/*
 * Checks each /tpx action end to end: alice types the command, and the test reads bob's state, the
 * world or the printed lines. Lasting actions are advanced with "tick n", so the tick counts pin
 * the durations the plug-in schedules. The chest helpers check that blocks overwritten for a while
 * come back with their contents.
 */
package org.lannolia.lannolia.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lannolia.lannolia.ServerTestBase;

/**
 * Each /tpx action, typed by alice, reaching its result on bob, who stands at 0.5 64 0.5.
 */
class TpxActionsTest extends ServerTestBase {

    Player bob;
    World world;

    @BeforeEach
    void joinPlayers() {
        run("join alice", "join bob");
        bob = player("bob");
        world = server.getWorld();
    }

    String tpx(String action) {
        return run("as alice tpx " + action);
    }

    // A chest holding one TNT.
    void placeChest(int x, int y, int z) {
        world.getBlockAt(x, y, z).setType(Material.CHEST);
        world.getBlockAt(x, y, z).getInventory().addItem(new ItemStack(Material.TNT));
    }

    /**
     * Checking the TNT in slot 0 as well as the block type makes a restore that returns the chest
     * but loses its inventory fail.
     */
    void assertChestKept(int x, int y, int z) {
        assertEquals(Material.CHEST, world.getBlockAt(x, y, z).getType());
        assertEquals(Material.TNT, world.getBlockAt(x, y, z).getInventory().getItem(0).getType());
    }

    @Test
    void kill() {
        assertTrue(tpx("kill bob").contains("[to alice] §abob has been killed."));
        assertTrue(bob.isDead());
    }

    @Test
    void strike() {
        // Bob stands at 0.5 64 0.5, so the lightning is printed at his exact spot.
        assertTrue(tpx("strike bob").contains("[world] lightning at 0.5 64.0 0.5"));
    }

    @Test
    void boom() {
        tpx("boom bob");
        TNTPrimed tnt = (TNTPrimed) world.getEntities().stream().filter(TNTPrimed.class::isInstance).findFirst().get();
        // The primed TNT has a 20-tick fuse and is spawned at bob's foot height of 64.
        assertEquals(20, tnt.getFuseTicks());
        assertEquals(64.0, tnt.getLocation().getY());
    }

    @Test
    void hunger() {
        tpx("hunger bob");
        assertEquals(0, bob.getFoodLevel());
        assertEquals(0f, bob.getSaturation());
    }

    @Test
    void up() {
        tpx("up bob");
        // A pitch of -90 means looking straight up.
        assertEquals(-90f, bob.getLocation().getPitch());
    }

    @Test
    void burn() {
        tpx("burn bob");
        // 200 fire ticks are ten seconds at 20 ticks per second.
        assertEquals(200, bob.getFireTicks());
    }

    @Test
    void chili() {
        tpx("chili bob");
        assertTrue(bob.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.CONFUSION));
    }

    @Test
    void fall() {
        tpx("fall bob");
        // 114 is 50 blocks above bob's starting height of 64.
        assertEquals(114.0, bob.getLocation().getY());
    }

    @Test
    void warden() {
        tpx("warden bob");
        assertEquals(1, count(EntityType.WARDEN));
    }

    @Test
    void laggPullsBackAfter100Ticks() {
        tpx("lagg bob");
        // Moving bob 5 east and ticking 99 shows he is not pulled back before the 100th tick.
        run("move bob 5 0 0", "tick 99");
        assertEquals(5.5, bob.getLocation().getX());
        assertTrue(run("tick 1").contains("[to alice] §abob has been pulled back"));
        // He returns to X 0.5, where he stood when lagg was used.
        assertEquals(0.5, bob.getLocation().getX());
    }

    @Test
    void spartaShootsArrowsAroundTheTargetFor10Seconds() {
        tpx("sparta bob");
        run("tick 1");
        // After one tick there are eight arrows, each 5 blocks from bob horizontally (squared
        // distance 25) and 2 above his feet (Y 66).
        assertEquals(8, count(EntityType.ARROW));
        for (Entity arrow : world.getEntities()) {
            if (arrow.getType() == EntityType.ARROW) {
                assertEquals(25, Math.pow(arrow.getLocation().getX() - 0.5, 2) + Math.pow(arrow.getLocation().getZ() - 0.5, 2), 1e-9);
                assertEquals(66.0, arrow.getLocation().getY());
            }
        }
        run("tick 400");
        // 80 arrows are ten volleys of eight; the count holding at 80 by tick 401 shows the
        // shooting has stopped.
        assertEquals(80, count(EntityType.ARROW));
    }

    @Test
    void anvilFallsAndTheBlockReturns() {
        // The chest sits 10 blocks above bob at Y 74. It must be air while the anvil falls and
        // back with its TNT 100 ticks later.
        placeChest(0, 74, 0);
        tpx("anvil bob");
        String out = run("tick 20");
        assertTrue(out.contains("[world] falling block DAMAGED_ANVIL"), out);
        assertTrue(out.contains("[to alice] §aAn anvil is falling on bob!"), out);
        assertEquals(Material.AIR, world.getBlockAt(0, 74, 0).getType());
        run("tick 100");
        assertChestKept(0, 74, 0);
    }

    @Test
    void fakecrashKicksWithTheFakeReason() {
        String out = tpx("fakecrash bob");
        // The kick reason imitates a connection error, and bob must then be offline.
        assertTrue(out.contains("[world] bob was kicked: §cInternal Exception: java.io.IOException"), out);
        assertFalse(bob.isOnline());
    }

    @Test
    void creeperAndZombieSpawnTheAmount() {
        assertTrue(tpx("creeper 3 bob").contains("[to alice] §a3 creeper(s) summoned at bob."));
        tpx("zombie 2 bob");
        // Counts are per type: 3 creepers and 2 zombies from the two commands.
        assertEquals(3, count(EntityType.CREEPER));
        assertEquals(2, count(EntityType.ZOMBIE));
    }

    @Test
    void invisibleTogglesBothWays() {
        assertTrue(tpx("invisible bob").contains("[to bob] §cYou are now invisible!"));
        assertTrue(bob.isInvisible());
        assertTrue(tpx("invisible bob").contains("[to bob] §aYou are visible again."));
        assertFalse(bob.isInvisible());
    }

    @Test
    void dropEmptiesTheHand() {
        // Bob gives himself a float stick, so his main hand holds a single feather.
        run("as bob tpxt float_stick");
        String out = tpx("drop bob");
        assertTrue(out.contains("[world] dropped item 1 FEATHER §eFloat Stick"), out);
        assertEquals(Material.AIR, bob.getInventory().getItemInMainHand().getType());
        // Exactly one dropped-item entity exists, the stick that left his hand.
        assertEquals(1, count(EntityType.DROPPED_ITEM));
    }

    @Test
    void down() {
        tpx("down bob");
        // 61 is three blocks below 64.
        assertEquals(61.0, bob.getLocation().getY());
    }

    @Test
    void cobwebSurroundsAndIsRemovedAfter200Ticks() {
        // The chest is placed in the floor block under bob, one of the six cobweb spots.
        placeChest(0, 63, 0);
        tpx("cobweb bob");
        // These are the six neighbours of bob's block 0 64 0: plus and minus X, plus and minus Z,
        // above and below.
        int[][] around = {{1, 64, 0}, {-1, 64, 0}, {0, 65, 0}, {0, 63, 0}, {0, 64, 1}, {0, 64, -1}};
        for (int[] b : around) {
            assertEquals(Material.COBWEB, world.getBlockAt(b[0], b[1], b[2]).getType());
        }
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
        assertTrue(run("tick 200").contains("The cobwebs around bob have been removed."));
        for (int[] b : around) {
            // After removal, the floor spot has its chest back and the other five are air again.
            assertEquals(b[1] == 63 ? Material.CHEST : Material.AIR, world.getBlockAt(b[0], b[1], b[2]).getType());
        }
        assertChestKept(0, 63, 0);
    }

    @Test
    void boxPlacesBarriersAndRestoresTheBlocks() {
        placeChest(0, 63, 0);
        tpx("box bob");
        // Barriers replace the floor chest, the four side blocks at bob's height, and the block
        // two above his feet.
        int[][] box = {{0, 63, 0}, {1, 64, 0}, {-1, 64, 0}, {0, 64, 1}, {0, 64, -1}, {0, 66, 0}};
        for (int[] b : box) {
            assertEquals(Material.BARRIER, world.getBlockAt(b[0], b[1], b[2]).getType());
        }
        run("tick 200");
        assertChestKept(0, 63, 0);
        // The roof spot was air before the box and returns to air.
        assertEquals(Material.AIR, world.getBlockAt(0, 66, 0).getType());
    }

    @Test
    void justrunDamagesStandingStillAndIsSurvivedByMoving() {
        tpx("justrun bob");
        assertTrue(run("tick 1").contains("[to bob] §cDon't stand still!"));
        // One tick of standing still costs 4 health, from 20 to 16.
        assertEquals(16.0, bob.getHealth());
        StringBuilder out = new StringBuilder();
        // Moving one block every 20 ticks for 60 rounds (1200 ticks) keeps health at 16 and ends
        // with the survive message and sound.
        for (int i = 0; i < 60; i++) {
            out.append(run("move bob 1 0 0", "tick 20"));
        }
        assertEquals(16.0, bob.getHealth());
        assertTrue(out.toString().contains("[to bob] §aYou survived!"), out.toString());
        assertTrue(out.toString().contains("[world] sound UI_TOAST_CHALLENGE_COMPLETE for bob"), out.toString());
        // After the challenge ends, a kill no longer reports a failure, so the run's tracking has
        // been cleared.
        assertFalse(tpx("kill bob").contains("failed"));
    }

    @Test
    void justrunLostToADeathDoesNotEndTheNextOne() {
        tpx("justrun bob");
        // Standing still for 100 ticks is enough to kill bob, which ends the challenge as failed.
        assertTrue(run("tick 100").contains("[to bob] §cYou died! The challenge has failed."));
        tpx("justrun bob");
        // The second run's end is timed from its own start: it has not ended by 1100 ticks, and it
        // has ended by 1200.
        assertFalse(run("tick 1100").contains("survived"));
        assertTrue(run("tick 100").contains("[to bob] §aYou survived!"));
    }

    @Test
    void spinTurnsTheYawThenRestoresIt() {
        bob.setRotation(30, 0);
        tpx("spin bob");
        run("tick 5");
        // From yaw 30, five ticks reach 80, 10 degrees per tick.
        assertEquals(80f, bob.getLocation().getYaw());
        assertTrue(run("tick 200").contains("[to alice] §abob has stopped spinning."));
        // The original yaw of 30 is restored when spinning stops.
        assertEquals(30f, bob.getLocation().getYaw());
        // A later action no longer reports spinning, so the spin's tracking is gone.
        assertFalse(tpx("kill bob").contains("stopped spinning"));
    }

    @Test
    void headswapSwapsHeadsThenReturnsTheOldHelmets() {
        Player alice = player("alice");
        ItemStack oldHelmet = new ItemStack(Material.TNT);
        alice.getInventory().setHelmet(oldHelmet);
        tpx("headswap alice bob");
        // Each helmet is a skull owned by the other player.
        assertEquals(bob, ((SkullMeta) alice.getInventory().getHelmet().getItemMeta()).getOwningPlayer());
        assertEquals(alice, ((SkullMeta) bob.getInventory().getHelmet().getItemMeta()).getOwningPlayer());
        assertTrue(run("tick 200").contains("alice and bob have their own heads back."));
        // Alice gets back the same TNT stack, while bob, who had no helmet, ends with none.
        assertEquals(oldHelmet, alice.getInventory().getHelmet());
        assertNull(bob.getInventory().getHelmet());
    }

    @Test
    void headswapReturnsTheHelmetToAPlayerWhoRejoined() {
        bob.getInventory().setHelmet(new ItemStack(Material.TNT));
        tpx("headswap alice bob");
        // Bob leaves and rejoins during the swap, so the restore has to reach the new player,
        // which is looked up again with player("bob").
        bob.kickPlayer("left");
        run("join bob", "tick 200");
        assertEquals(Material.TNT, player("bob").getInventory().getHelmet().getType());
    }

    @Test
    void fakeopSendsBothMessages() {
        String out = tpx("fakeop bob");
        assertTrue(out.contains("[to alice] §aThe fake OP message has been sent."), out);
        assertTrue(out.contains("[to bob] §7You are now op!"), out);
    }

    @Test
    void confusedTurnsMovesBy90DegreesUntilItEnds() {
        tpx("confused bob");
        // Under confusion a move of +1 X becomes +1 Z, turned by 90 degrees.
        run("move bob 1 0 0");
        Location at = bob.getLocation();
        assertEquals(0.5, at.getX());
        assertEquals(1.5, at.getZ());
        assertTrue(run("tick 200").contains("[to bob] §aYour controls are back to normal."));
        run("move bob 1 0 0");
        // After 200 ticks moves are no longer turned.
        assertEquals(1.5, bob.getLocation().getX());
    }

    @Test
    void creepersoundPlaysAtTheTarget() {
        assertTrue(tpx("creepersound bob").contains("[world] sound ENTITY_CREEPER_PRIMED at 0.5 64.0 0.5"));
    }

    @Test
    void lookatyouTurnsNearbyMobsToTheTarget() {
        tpx("zombie 1 bob");
        // The zombie spawned at bob's old spot; moving bob 5 east makes it turn to face him.
        run("move bob 5 0 0");
        tpx("lookatyou bob");
        run("tick 1");
        Entity zombie = world.getEntities().stream().filter(e -> e.getType() == EntityType.ZOMBIE).findFirst().get();
        // Facing +X is yaw 270, and pitch is 0 because both stand at the same height.
        assertEquals(270f, zombie.getLocation().getYaw(), 1e-3);
        assertEquals(0f, zombie.getLocation().getPitch(), 1e-3);
        assertTrue(run("tick 400").contains("The mobs have stopped staring at bob."));
    }
}
