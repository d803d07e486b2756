/*
 * Runs a single player-only command whose first argument picks an effect to apply, mostly to
 * another online player, and handles every branch inside onCommand. Most targeted branches follow
 * the same path: check the argument count, look up the target by name, refuse targets holding
 * lannolia.bypass, apply the effect, then report to the sender with text from plugin.getMessage.
 * Timed effects are scheduled on the Bukkit scheduler under the plugin and undone later. Block
 * effects keep BlockState snapshots for that undo, and some effects register a Listener only for
 * their duration. The plugin's justrun and confused UUID sets allow one running session per
 * target.
 */
package org.lannolia.lannolia.commands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;
import org.lannolia.lannolia.LannoLia;
import org.lannolia.lannolia.utils.tpxguiM;

public class tpxcmd implements CommandExecutor {

    /**
     * Owning plugin: source of message texts and config values, owner of every scheduled task and
     * registered listener, and holder of the shared justrun and confused player sets.
     */
    private final LannoLia plugin;

    /**
     * Keeps the plugin reference so that onCommand can reach messages, config and the scheduler.
     */
    public tpxcmd(LannoLia plugin) {
        this.plugin = plugin;
    }

    /**
     * Picks a branch by args[0] without regard to case and returns true for every handled
     * subcommand, including those that stop early on a usage or lookup error; only an unknown
     * subcommand returns false. Messages are built from plugin.getMessage text behind a Minecraft
     * colour code: §c for errors, §a for success, §e and §7 for notices to the target.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binding gives the rest of the method a Player; console and other non-player
        // senders get a fixed English reply instead of a message text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command is only available to players!");
            return true;
        }

        // An empty argument list and the word gui both open the menu, so this test comes before
        // any branch that reads args[1].
        if (args.length == 0 || args[0].equalsIgnoreCase("gui")) {
            if (!sender.hasPermission("lannolia.menu")) {
                sender.sendMessage(plugin.getMessage("no_permission_gui"));
                return true;
            }
            // Opening the menu is handed entirely to tpxguiM; this class does nothing more for it.
            tpxguiM.opentpxMenu(player);

        } else if (args[0].equalsIgnoreCase("help")) {
            // Prints the help heading in §3, then one §a line per message key, in a fixed order
            // that is not checked against the branches below.
            player.sendMessage("§3" + plugin.getMessage("help"));
            player.sendMessage("§a" + plugin.getMessage("help_command"));
            player.sendMessage("§a" + plugin.getMessage("gui_command"));
            player.sendMessage("§a" + plugin.getMessage("kill_command"));
            player.sendMessage("§a" + plugin.getMessage("reload_command"));
            player.sendMessage("§a" + plugin.getMessage("strike_command"));
            player.sendMessage("§a" + plugin.getMessage("boom_command"));
            player.sendMessage("§a" + plugin.getMessage("hunger_command"));
            player.sendMessage("§a" + plugin.getMessage("up_command"));
            player.sendMessage("§a" + plugin.getMessage("burn_command"));
            player.sendMessage("§a" + plugin.getMessage("chili_command"));
            player.sendMessage("§a" + plugin.getMessage("fall_command"));
            player.sendMessage("§a" + plugin.getMessage("warden_command"));
            player.sendMessage("§a" + plugin.getMessage("lagg_command"));
            player.sendMessage("§a" + plugin.getMessage("sparta_command"));
            player.sendMessage("§a" + plugin.getMessage("anvil_command"));
            player.sendMessage("§a" + plugin.getMessage("fakecrash_command"));
            player.sendMessage("§a" + plugin.getMessage("creeper_command"));
            player.sendMessage("§a" + plugin.getMessage("zombie_command"));
            player.sendMessage("§a" + plugin.getMessage("invisible_command"));
            player.sendMessage("§a" + plugin.getMessage("drop_command"));
            player.sendMessage("§a" + plugin.getMessage("down_command"));
            player.sendMessage("§a" + plugin.getMessage("cobweb_command"));
            player.sendMessage("§a" + plugin.getMessage("box_command"));
            player.sendMessage("§a" + plugin.getMessage("justrun_command"));
            player.sendMessage("§a" + plugin.getMessage("spin_command"));
            player.sendMessage("§a" + plugin.getMessage("fakeop_command"));
            player.sendMessage("§a" + plugin.getMessage("headswap_command"));
            player.sendMessage("§a" + plugin.getMessage("confused_command"));
            player.sendMessage("§a" + plugin.getMessage("creepersound_command"));
            player.sendMessage("§a" + plugin.getMessage("lookatyou_command"));

        } else if (args[0].equalsIgnoreCase("kill")) {
            // Every target-based branch checks the argument count before reading args[1], so a
            // missing name gets the usage text and not an ArrayIndexOutOfBoundsException.
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_kill"));
                return true;
            }

            // Bukkit.getPlayer looks only at online players and accepts an exact name or a unique
            // name prefix, so a short partial name can still resolve a target.
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            // The bypass permission is checked on the target and not on the sender, so any player
            // holding it is shielded from this branch.
            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Setting health to zero kills the target at once through the normal death path.
            target.setHealth(0.0);
            player.sendMessage("§a" + plugin.getMessage("player_killed").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("strike")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_strike"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Real lightning at the target's feet, so it deals damage and can set fire, unlike a
            // visual-only strike.
            target.getWorld().strikeLightning(target.getLocation());
            player.sendMessage("§a" + plugin.getMessage("player_striked").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("boom")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_boom"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location targetLocation = target.getLocation();
            World world = target.getWorld();

            // Primed TNT spawns exactly at the target's position; the explosion centres there.
            TNTPrimed tnt = world.spawn(targetLocation, TNTPrimed.class);
            // 20 ticks is about one second at the server's normal 20 ticks per second before it
            // explodes.
            tnt.setFuseTicks(20);

            player.sendMessage("§a" + plugin.getMessage("player_explode").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("hunger")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_hunger"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Clearing saturation together with food level makes hunger effects appear at once,
            // because saturation is used up before the food bar drops.
            target.setFoodLevel(0);
            target.setSaturation(0);
            player.sendMessage("§a" + plugin.getMessage("player_hunger").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("up")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_up"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location targetLocation = target.getLocation();
            // A pitch of -90 makes the target look straight up; the teleport to the same
            // coordinates is what pushes the new facing to the client.
            targetLocation.setPitch(-90);
            target.teleport(targetLocation);
            player.sendMessage("§a" + plugin.getMessage("player_up").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("burn")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_burn"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // 200 fire ticks is about ten seconds of burning.
            target.setFireTicks(200);
            player.sendMessage("§a" + plugin.getMessage("player_burn").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("chili")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_chili"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // 400 ticks is about twenty seconds; amplifier 1 is effect level II.
            target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 400, 1));
            player.sendMessage("§a" + plugin.getMessage("player_chili").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("fall")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_fall"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location currentLocation = target.getLocation();
            // Moves the target 50 blocks above the current height with the same X, Z and facing,
            // so the fall damage comes from the drop.
            currentLocation.setY(currentLocation.getY() + 50);
            target.teleport(currentLocation);
            player.sendMessage("§a" + plugin.getMessage("player_fall").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("warden")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_warden"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location targetLocation = target.getLocation();
            // The warden spawns at the target's feet in the target's world.
            targetLocation.getWorld().spawnEntity(targetLocation, EntityType.WARDEN);
            player.sendMessage("§a" + plugin.getMessage("player_warden").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("lagg")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_lagg"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // The position is captured now and restored after the delay, so any movement in
            // between is undone.
            Location originalLocation = target.getLocation();
            originalLocation.setYaw(target.getLocation().getYaw());
            originalLocation.setPitch(target.getLocation().getPitch());

            // 100 ticks is about five seconds; the confirmation to the sender is sent only when
            // the snap-back happens, not right away.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                target.teleport(originalLocation);
                player.sendMessage("§a" + plugin.getMessage("player_lagg").replace("{player}", target.getName()));
            }, 100L);

        } else if (args[0].equalsIgnoreCase("sparta")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_sparta"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Fires volleys of arrows around the target once per second; ticks counts elapsed game
            // ticks in steps of 20.
            new BukkitRunnable() {
                int ticks = 0;

                @Override
                public void run() {
                    // Runs at elapsed 0, 20 and so on up to 180, giving ten volleys; the eleventh
                    // run sees 200 and cancels.
                    if (ticks >= 200) {
                        cancel();
                        return;
                    }
                    // The position is read again on each run, so the ring follows the target as
                    // they move.
                    Location loc = target.getLocation();
                    for (int i = 0; i < 8; i++) {
                        // Eight spawn points on a circle of radius 5 at 45° steps, 2 blocks up;
                        // for example i = 2 gives cos = 0 and sin = 1, so offset (0, 2, 5).
                        Location arrowSpawn = loc.clone().add(Math.cos(i * Math.PI / 4) * 5, 2, Math.sin(i * Math.PI / 4) * 5);
                        // The direction is the unit vector from each spawn point toward the
                        // target's feet, with speed 1.5 and spread 12, so the arrows scatter
                        // around that aim.
                        target.getWorld().spawnArrow(arrowSpawn, loc.toVector().subtract(arrowSpawn.toVector()).normalize(), 1.5f, 12);
                    }
                    ticks += 20;
                }
            }.runTaskTimer(plugin, 0, 20);

            player.sendMessage("§a" + plugin.getMessage("player_sparta").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("anvil")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_anvil"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location location = target.getLocation();
            // The anvil spot is fixed 10 blocks above the target's position at command time; later
            // movement does not change where it drops.
            location.setY(location.getY() + 10);

            // The block at that spot is snapshotted before it is cleared so that it can be put
            // back afterward.
            BlockState originalBlock = target.getWorld().getBlockAt(location).getState();

            // After about one second the spot is cleared to air so the falling anvil can start
            // there, and the sender is told only at that point.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                target.getWorld().getBlockAt(location).setType(Material.AIR);
                // The byte 0 is the data value passed to the legacy spawnFallingBlock overload.
                target.getWorld().spawnFallingBlock(location, Material.DAMAGED_ANVIL, (byte) 0);

                player.sendMessage("§a" + plugin.getMessage("player_anvil").replace("{player}", target.getName()));

                // About five seconds after the drop the snapshot is forced back into place, so the
                // spot shows its earlier block again whatever was there by then.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    originalBlock.update(true);
                }, 100L);
            }, 20L);

        } else if (args[0].equalsIgnoreCase("fakecrash")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_fakecrash"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // The target is really disconnected; the kick reason text is what makes it look like a
            // server crash.
            target.kickPlayer("§c" + plugin.getMessage("server_fake_crash"));
            player.sendMessage("§a" + plugin.getMessage("player_fakecrash").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("creeper")) {
            // Here the amount comes first and the player second, so three arguments are needed.
            if (args.length < 3) {
                player.sendMessage("§c" + plugin.getMessage("usage_summoncreeper"));
                return true;
            }

            int amount;
            try {
                // Integer.parseInt accepts signed values; a zero or negative amount passes the cap
                // check below, spawns nothing in the loop, and is still reported.
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage("§c" + plugin.getMessage("invalid_number"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[2]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // The cap is read from config on each use, with 20 as the default when the key is
            // absent; an amount equal to the cap is allowed.
            int maxSummonable = plugin.getConfig().getInt("max_summonable_creepers", 20);
            if (amount > maxSummonable) {
                player.sendMessage("§c" + plugin.getMessage("max_summon_c_limit").replace("{limit}", String.valueOf(maxSummonable)));
                return true;
            }

            Location spawnLocation = target.getLocation();
            // All creepers spawn on the same point at the target's feet.
            for (int i = 0; i < amount; i++) {
                target.getWorld().spawnEntity(spawnLocation, EntityType.CREEPER);
            }

            player.sendMessage("§a" + plugin.getMessage("creeper_summoned").replace("{amount}", String.valueOf(amount)).replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("zombie")) {
            if (args.length < 3) {
                player.sendMessage("§c" + plugin.getMessage("usage_summonzombie"));
                return true;
            }

            int amount;
            try {
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage("§c" + plugin.getMessage("invalid_number"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[2]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Same cap logic as creepers but with its own key and default of 20; negative or zero
            // amounts spawn nothing.
            int maxSummonable = plugin.getConfig().getInt("max_summonable_zombies", 20);
            if (amount > maxSummonable) {
                player.sendMessage("§c" + plugin.getMessage("max_summon_z_limit").replace("{limit}", String.valueOf(maxSummonable)));
                return true;
            }

            Location spawnLocation = target.getLocation();
            for (int i = 0; i < amount; i++) {
                target.getWorld().spawnEntity(spawnLocation, EntityType.ZOMBIE);
            }

            player.sendMessage("§a" + plugin.getMessage("zombie_summoned").replace("{amount}", String.valueOf(amount)).replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("invisible")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_invisible"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Toggles: a second use on the same target makes them visible again, and both sides
            // are told the new state.
            if (target.isInvisible()) {
                target.setInvisible(false);
                player.sendMessage("§a" + plugin.getMessage("player_visible").replace("{player}", target.getName()));
                target.sendMessage("§a" + plugin.getMessage("you_are_visible"));
            } else {
                target.setInvisible(true);
                player.sendMessage("§a" + plugin.getMessage("player_invisible").replace("{player}", target.getName()));
                target.sendMessage("§c" + plugin.getMessage("you_are_invisible"));
            }

        } else if (args[0].equalsIgnoreCase("drop")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_drop"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Runs only when the main hand holds something that is not air; otherwise the sender
            // gets the no-item message.
            if (target.getInventory().getItemInMainHand() != null && !target.getInventory().getItemInMainHand().getType().isAir()) {
                ItemStack itemInHand = target.getInventory().getItemInMainHand();
                // The hand is emptied before the drop so that the item does not stay in the hand
                // as well as on the ground.
                target.getInventory().setItemInMainHand(null);
                Item droppedItem = target.getWorld().dropItemNaturally(target.getLocation(), itemInHand);

                // 40 ticks is about two seconds before anyone can pick the item up.
                droppedItem.setPickupDelay(40);

                player.sendMessage("§a" + plugin.getMessage("item_dropped").replace("{player}", target.getName()));

            } else {
                player.sendMessage("§c" + plugin.getMessage("no_item_in_hand").replace("{player}", target.getName()));
            }

        } else if (args[0].equalsIgnoreCase("down")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_down"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location currentLocation = target.getLocation();
            // Clones first, so the move is exactly 3 blocks straight down with the same X, Z and
            // facing, even if that lands the target inside blocks.
            Location newLocation = currentLocation.clone().subtract(0, 3, 0);

            target.teleport(newLocation);
            player.sendMessage("§a" + plugin.getMessage("player_teleported_down").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("cobweb")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_cobweb"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location targetLocation = target.getLocation();

            // Maps each changed position to its earlier block, for the restore task.
            Map<Location, BlockState> originalBlocks = new HashMap<>();

            // Of the 27 offsets in the 3×3×3 cube, only those with a Manhattan distance of 1 pass
            // the test below: the six face neighbours above, below, and on each side of the
            // target's feet block.
            int[] offsets = {-1, 0, 1};
            for (int dx : offsets) {
                for (int dy : offsets) {
                    for (int dz : offsets) {
                        // For example (1, 0, 0) sums to 1 and is used, while (1, 1, 0) sums to 2
                        // and the centre (0, 0, 0) sums to 0, so those are skipped.
                        if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) == 1) {
                            Location loc = targetLocation.clone().add(dx, dy, dz);
                            // The snapshot must be taken before setType, or the restore would put
                            // the cobweb back.
                            originalBlocks.put(loc, loc.getBlock().getState());
                            loc.getBlock().setType(Material.COBWEB);
                        }
                    }
                }
            }

            player.sendMessage("§a" + plugin.getMessage("cobweb_applied").replace("{player}", target.getName()));

            // About ten seconds later each spot that is still a cobweb gets its earlier block
            // back; spots already changed by something else are left as they are.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                for (Map.Entry<Location, BlockState> entry : originalBlocks.entrySet()) {
                    Location loc1 = entry.getKey();
                    BlockState originalState = entry.getValue();
                    // update(true) forces the saved type and data back even though the block type
                    // now differs.
                    if (loc1.getBlock().getType() == Material.COBWEB) {
                        originalState.update(true);
                    }
                }
                player.sendMessage("§a" + plugin.getMessage("cobweb_removed").replace("{player}", target.getName()));
            }, 200L);

        } else if (args[0].equalsIgnoreCase("box")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_box"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            Location targetLocation = target.getLocation();

            Map<Location, BlockState> originalBlocks = new HashMap<>();

            // Side offsets as (x, z) pairs for the four horizontal neighbours at foot level.
            int[][] offsets = {
                    { 1,  0},
                    {-1,  0},
                    { 0,  1},
                    { 0, -1}
            };

            // The floor block under the feet becomes a barrier so the target cannot dig down.
            Location below = targetLocation.clone().add(0, -1, 0);
            originalBlocks.put(below, below.getBlock().getState());
            below.getBlock().setType(Material.BARRIER);

            // Walls only at foot level; together with the floor and roof that makes six barrier
            // blocks.
            for (int[] offset : offsets) {
                Location side = targetLocation.clone().add(offset[0], 0, offset[1]);
                originalBlocks.put(side, side.getBlock().getState());
                side.getBlock().setType(Material.BARRIER);
            }

            // The roof sits two blocks up, above the head, leaving the two-block-tall space the
            // target stands in.
            Location above = targetLocation.clone().add(0, 2, 0);
            originalBlocks.put(above, above.getBlock().getState());
            above.getBlock().setType(Material.BARRIER);

            player.sendMessage("§a" + plugin.getMessage("box_applied").replace("{player}", target.getName()));

            // After about ten seconds, spots that are still barriers are restored from their
            // snapshots; others are left alone.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                for (Map.Entry<Location, BlockState> entry : originalBlocks.entrySet()) {
                    Location loc1 = entry.getKey();
                    BlockState originalState = entry.getValue();
                    if (loc1.getBlock().getType() == Material.BARRIER) {
                        originalState.update(true);
                    }
                }
                player.sendMessage("§a" + plugin.getMessage("box_removed").replace("{player}", target.getName()));
            }, 200L);

        } else if (args[0].equalsIgnoreCase("justrun")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_justrun"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("justrun_bypass").replace("{player}", target.getName()));
                return true;
            }

            // The shared set is keyed by UUID, so a target already in a run session is refused and
            // sessions do not stack.
            if (plugin.getActiveJustRunPlayers().contains(target.getUniqueId())) {
                player.sendMessage("§c" + plugin.getMessage("justrun_active").replace("{player}", target.getName()));
                return true;
            }

            plugin.getActiveJustRunPlayers().add(target.getUniqueId());
            target.sendMessage("§e" + plugin.getMessage("justrun_start"));
            player.sendMessage("§a" + plugin.getMessage("justrun_initiated").replace("{player}", target.getName()));

            // A one-element array lets the repeating lambda replace the last position, since
            // captured locals must be effectively final.
            final Location[] lastLocation = {target.getLocation()};

            // Checks once per second starting at once; the returned id is what the death listener
            // and the end task use to stop it.
            int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                // A squared distance under 0.01 means the target moved less than 0.1 blocks since
                // the last check, which costs 4 damage (two hearts); the very first check compares
                // against the position taken just before.
                if (lastLocation[0].distanceSquared(target.getLocation()) < 0.01) {
                    target.damage(4);
                    target.sendMessage("§c" + plugin.getMessage("justrun_damage"));
                }
                // The position is stored after each check, so each check measures only the last
                // second's movement.
                lastLocation[0] = target.getLocation();
            }, 0L, 20L);

            // Ends the session on the target's death: it stops the timer, frees the UUID, tells
            // the target, and removes itself so it fires only once.
            Listener deathListener = new Listener() {
                @EventHandler
                public void onPlayerDeath(PlayerDeathEvent event) {
                    if (event.getEntity().equals(target)) {
                        Bukkit.getScheduler().cancelTask(taskId);
                        plugin.getActiveJustRunPlayers().remove(target.getUniqueId());
                        target.sendMessage("§c" + plugin.getMessage("justrun_failed"));
                        HandlerList.unregisterAll(this);
                    }
                }
            };
            // The listener is active only between this call and whichever comes first, the death
            // or the end task.
            plugin.getServer().getPluginManager().registerEvents(deathListener, plugin);

            // Only a session whose timer still runs ends here; one lost to a death ended already.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                HandlerList.unregisterAll(deathListener);
                // The end task runs about 60 seconds later (1200 ticks) and always unregisters the
                // listener; the survival message and sound go only to a target who is still
                // online.
                if (plugin.getActiveJustRunPlayers().contains(target.getUniqueId()) && Bukkit.getScheduler().isQueued(taskId)) {
                    Bukkit.getScheduler().cancelTask(taskId);
                    plugin.getActiveJustRunPlayers().remove(target.getUniqueId());
                    if (target.isOnline()) {
                        target.sendMessage("§a" + plugin.getMessage("justrun_survived"));
                        target.playSound(target.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0F, 1.0F);
                    }
                }
            }, 1200L);

        } else if (args[0].equalsIgnoreCase("spin")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_spin"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("spin_bypass_permission"));
                return true;
            }

            // The starting yaw is kept so the facing can be put back when the spin ends.
            float initialYaw = target.getLocation().getYaw();

            // Runs every tick; each run adds 10 degrees, so one full turn takes 36 ticks and the
            // 200-tick run turns about 2000 degrees.
            BukkitTask spinTask = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
                @Override
                public void run() {
                    Location currentLocation = target.getLocation();
                    // Yaw is read fresh each tick, so any turning the player does in between is
                    // added to the spin.
                    float newYaw = currentLocation.getYaw() + 10;
                    currentLocation.setYaw(newYaw);
                    target.teleport(currentLocation);
                }
            }, 0L, 1L);

            // On the target's death the spin stops at once and the yaw is reset without waiting
            // for the end task.
            Listener deathListener = new Listener() {
                @EventHandler
                public void onPlayerDeath(PlayerDeathEvent event) {
                    if (event.getEntity().equals(target)) {
                        spinTask.cancel();
                        Location currentLocation = target.getLocation();
                        currentLocation.setYaw(initialYaw);
                        target.teleport(currentLocation);
                        player.sendMessage("§a" + plugin.getMessage("spin_completed").replace("{player}", target.getName()));
                        HandlerList.unregisterAll(this);
                    }
                }
            };
            Bukkit.getPluginManager().registerEvents(deathListener, plugin);

            // After about ten seconds the listener is removed, the spin is cancelled and the
            // original yaw is restored, whether or not the death listener already did this.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                HandlerList.unregisterAll(deathListener);
                spinTask.cancel();
                Location currentLocation = target.getLocation();
                currentLocation.setYaw(initialYaw);
                target.teleport(currentLocation);
                player.sendMessage("§a" + plugin.getMessage("spin_completed").replace("{player}", target.getName()));
            }, 200L);

            player.sendMessage("§a" + plugin.getMessage("spin_started").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("headswap")) {
            // Two targets are needed; both must be online and neither may hold the bypass
            // permission.
            if (args.length < 3) {
                player.sendMessage("§c" + plugin.getMessage("usage_headswap"));
                return true;
            }

            Player target1 = Bukkit.getPlayer(args[1]);
            Player target2 = Bukkit.getPlayer(args[2]);

            if (target1 == null || !target1.isOnline() || target2 == null || !target2.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target1.hasPermission("lannolia.bypass") || target2.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("headswap_bypass_permission"));
                return true;
            }

            // The current helmets are kept for the restore; an empty slot is put back as empty.
            ItemStack originalHeadItem1 = target1.getInventory().getHelmet();
            ItemStack originalHeadItem2 = target2.getInventory().getHelmet();

            ItemStack head1 = new ItemStack(Material.PLAYER_HEAD);
            // Each head is a player head tied to one target's name, so target1 ends up wearing
            // target2's face and the reverse.
            SkullMeta meta1 = (SkullMeta) head1.getItemMeta();
            meta1.setOwner(target1.getName());
            head1.setItemMeta(meta1);
            // Curse of Binding is added so the head cannot be taken off in the armour slot by
            // normal play.
            head1.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);

            ItemStack head2 = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta2 = (SkullMeta) head2.getItemMeta();
            meta2.setOwner(target2.getName());
            head2.setItemMeta(meta2);
            head2.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);

            // The helmets are swapped: each target wears the other's head.
            target1.getInventory().setHelmet(head2);
            target2.getInventory().setHelmet(head1);

            player.sendMessage("§a" + plugin.getMessage("headswap_started")
                    .replace("{player1}", target1.getName())
                    .replace("{player2}", target2.getName()));

            // About ten seconds later each target who is still online gets the saved helmet back;
            // the sender is told either way, using the names captured at the start.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // A player who left and came back is a new Player, so each is looked up again.
                Player current1 = Bukkit.getPlayer(target1.getUniqueId());
                Player current2 = Bukkit.getPlayer(target2.getUniqueId());
                if (current1 != null) {
                    current1.getInventory().setHelmet(originalHeadItem1);
                }
                if (current2 != null) {
                    current2.getInventory().setHelmet(originalHeadItem2);
                }
                player.sendMessage("§a" + plugin.getMessage("headswap_completed")
                        .replace("{player1}", target1.getName())
                        .replace("{player2}", target2.getName()));
            }, 200L);

        } else if (args[0].equalsIgnoreCase("fakeop")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_fakeop"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // Only messages are sent; nothing about the target's operator status or permissions is
            // changed here.
            player.sendMessage("§a" + plugin.getMessage("player_fakeops"));
            target.sendMessage("§7" + plugin.getMessage("player_fakeopr"));

        } else if (args[0].equalsIgnoreCase("confused")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_confused"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("confused_bypass")
                        .replace("{player}", target.getName()));
                return true;
            }

            // The shared UUID set stops a second confusion from starting while one is running on
            // the same target.
            if (plugin.getActiveConfusedPlayers().contains(target.getUniqueId())) {
                player.sendMessage("§c" + plugin.getMessage("confused_active").replace("{player}", target.getName()));
                return true;
            }

            plugin.getActiveConfusedPlayers().add(target.getUniqueId());

            player.sendMessage("§a" + plugin.getMessage("confused_started").replace("{player}", target.getName()));
            target.sendMessage("§e" + plugin.getMessage("confused_effect"));

            // Listens to every player's moves but acts only on the target's, rotating each step by
            // 90 degrees.
            Listener moveListener = new Listener() {
                @EventHandler
                public void onPlayerMove(PlayerMoveEvent event) {
                    if (!event.getPlayer().equals(target)) {
                        return;
                    }
                    Location from = event.getFrom();
                    Location to = event.getTo();
                    if (to == null) {
                        return;
                    }
                    // The offsets are from minus to, which is the negative of the step the client
                    // tried to make.
                    double offsetX = from.getX() - to.getX();
                    double offsetZ = from.getZ() - to.getZ();
                    // With step (dx, dz) the new step is (−dz, dx); for example moving +1 on X
                    // becomes +1 on Z, and moving +1 on Z becomes −1 on X, while height and facing
                    // stay as the client sent them.
                    to.setX(from.getX() + offsetZ);
                    to.setZ(from.getZ() - offsetX);
                    event.setTo(to);
                }
            };

            Bukkit.getPluginManager().registerEvents(moveListener, plugin);

            // After about ten seconds the listener is removed and the UUID freed, so the same
            // target can be confused again; the target is told only if still online.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                HandlerList.unregisterAll(moveListener);
                plugin.getActiveConfusedPlayers().remove(target.getUniqueId());

                if (target.isOnline()) {
                    target.sendMessage("§a" + plugin.getMessage("confused_ended"));
                }

                player.sendMessage("§a" + plugin.getMessage("confused_completed").replace("{player}", target.getName()));
            }, 200L);

        } else if (args[0].equalsIgnoreCase("creepersound")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_creepersound"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            // The sound is played in the world at the target's position, so players nearby hear it
            // too.
            target.getWorld().playSound(target.getLocation(), Sound.ENTITY_CREEPER_PRIMED, 1.0f, 1.0f);

            player.sendMessage("§a" + plugin.getMessage("player_creepersound").replace("{player}", target.getName()));

        } else if (args[0].equalsIgnoreCase("lookatyou")) {
            if (args.length < 2) {
                player.sendMessage("§c" + plugin.getMessage("usage_lookatyou"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                player.sendMessage("§c" + plugin.getMessage("player_not_found"));
                return true;
            }

            if (target.hasPermission("lannolia.bypass")) {
                player.sendMessage("§c" + plugin.getMessage("bypass_permission"));
                return true;
            }

            player.sendMessage("§a" + plugin.getMessage("player_lookatyou_start").replace("{player}", target.getName()));

            // Every 10 ticks it turns nearby mobs to face the target, for up to 400 ticks or until
            // the target goes offline.
            new BukkitRunnable() {
                private int ticksRun = 0;
                private final int DURATION_SECONDS = 20;
                // 20 seconds × 20 ticks gives 400 ticks; in steps of 10 that is 40 runs before the
                // run that cancels.
                private final int DURATION_TICKS = DURATION_SECONDS * 20;
                private final int UPDATE_PERIOD_TICKS = 10;
                private final double RADIUS = 20.0;

                @Override
                public void run() {
                    // The end message reaches the sender on this run, whether the time ran out or
                    // the target left.
                    if (ticksRun >= DURATION_TICKS || !target.isOnline()) {
                        this.cancel();
                        player.sendMessage("§a" + plugin.getMessage("player_lookatyou_end").replace("{player}", target.getName()));
                        return;
                    }

                    // getNearbyEntities takes half-sizes, so this is a box 40 blocks across
                    // centred on the target, and only Mob instances are turned.
                    for (Entity entity : target.getNearbyEntities(RADIUS, RADIUS, RADIUS)) {
                        if (entity instanceof Mob mob) {
                            Location mobLocation = mob.getLocation();
                            // The direction goes from the mob's eyes to the target's eyes, so
                            // pitch follows any height difference.
                            Vector direction = target.getEyeLocation().toVector().subtract(mob.getEyeLocation().toVector());
                            mobLocation.setDirection(direction);
                            // Teleporting to the mob's own position with the new direction changes
                            // only its facing.
                            mob.teleport(mobLocation);
                        }
                    }
                    ticksRun += UPDATE_PERIOD_TICKS;
                }
            }.runTaskTimer(plugin, 0L, 10L);

        } else if (args[0].equalsIgnoreCase("reload")) {
            // Unlike the target-based branches, reload checks the sender's own permission first.
            if (!sender.hasPermission("lannolia.reload")) {
                sender.sendMessage(plugin.getMessage("no_permission_reload"));
                return true;
            }

            // Config is reloaded before the reply, so limits such as the summon caps take the new
            // values for later commands.
            plugin.reloadConfig();
            plugin.getLogger().info("Config reloaded successfully.");
            // The reply text is fetched before createLanguageFiles runs on the next call.
            sender.sendMessage(plugin.getMessage("plugin_reloaded"));

            plugin.createLanguageFiles();

            return true;

        } else {
            // Returning false makes Bukkit show the command's usage text for an unknown
            // subcommand.
            return false;
        }
        // Reached after every handled branch that did not return early, marking the command as
        // handled.
        return true;
    }
}
