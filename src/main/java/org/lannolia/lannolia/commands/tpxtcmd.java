/*
 * Runs the tpxt command, which gives the calling player one of five stick items and replies with a
 * localized message. Each stick comes from a static factory method on its tool class, the same
 * classes onEnable registers as listeners. Only players can use it. No argument or "tool" prints
 * the help text, and an unknown name returns false.
 */
package org.lannolia.lannolia.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.lannolia.lannolia.LannoLia;
import org.lannolia.lannolia.tools.floatstick;
import org.lannolia.lannolia.tools.freezestick;
import org.lannolia.lannolia.tools.knockbackstick;
import org.lannolia.lannolia.tools.lightningstick;
import org.lannolia.lannolia.tools.slipstick;

public class tpxtcmd implements CommandExecutor {

    private final LannoLia plugin;

    public tpxtcmd(LannoLia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command is only available to players!");
            return true;
        }

        // Testing length zero first makes every later args[0] read safe; names match
        // case-insensitively, so "Freeze_Stick" also works.
        if (args.length == 0 || args[0].equalsIgnoreCase("tool")) {
            player.sendMessage("§a" + plugin.getMessage("player_tool"));
            return true;
        }
        if (args[0].equalsIgnoreCase("knockback_stick")) {
            if (args.length < 1) {
                player.sendMessage("§c" + plugin.getMessage("usage_knockback_stick"));
                return true;
            }

            // addItem returns whatever did not fit and that result is not used, so with a full
            // inventory the stick is not given, yet the success message is still sent.
            player.getInventory().addItem(knockbackstick.createKnockbackStick());
            player.sendMessage("§a" + plugin.getMessage("get_knockback_stick"));
            return true;
        }
        if (args[0].equalsIgnoreCase("strike_stick")) {
            if (args.length < 1) {
                player.sendMessage("§c" + plugin.getMessage("usage_strike_stick"));
                return true;
            }
            player.getInventory().addItem(lightningstick.createLightningStick());
            player.sendMessage("§a" + plugin.getMessage("get_strike_stick"));
            return true;
        }
        if (args[0].equalsIgnoreCase("freeze_stick")) {
            if (args.length < 1) {
                player.sendMessage("§c" + plugin.getMessage("usage_freeze_stick"));
                return true;
            }
            player.getInventory().addItem(freezestick.createFreezeStick());
            player.sendMessage("§a" + plugin.getMessage("get_freeze_stick"));
            return true;
        }
        if (args[0].equalsIgnoreCase("float_stick")) {
            if (args.length < 1) {
                player.sendMessage("§c" + plugin.getMessage("usage_float_stick"));
                return true;
            }
            player.getInventory().addItem(floatstick.createFloatStick());
            player.sendMessage("§a" + plugin.getMessage("get_float_stick"));
            return true;
        }
        if (args[0].equalsIgnoreCase("slip_stick")) {
            if (args.length < 1) {
                player.sendMessage("§c" + plugin.getMessage("usage_slip_stick"));
                return true;
            }
            player.getInventory().addItem(slipstick.createSlipStick());
            player.sendMessage("§a" + plugin.getMessage("get_slip_stick"));
            return true;
        }
        // Returning false makes Bukkit send the usage text declared for this command in
        // plugin.yml.
        return false;
    }
}
