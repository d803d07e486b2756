/*
 * Offers tab completions for /tpxt's single argument by filtering a fixed tool list against the
 * lowercased prefix typed so far.
 */
package org.lannolia.lannolia.commands;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the /tpxt argument with "tool" and the stick names. Nothing follows it.
 */
public class TpxtTabCompleter implements TabCompleter {

    private static final List<String> TOOLS = List.of("tool", "knockback_stick", "strike_stick", "freeze_stick",
            "float_stick", "slip_stick");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Typing "S" lowercases to "s", which matches strike_stick and slip_stick in list
            // order.
            return TOOLS.stream().filter(s -> s.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
        }
        // An empty list, unlike null, gives the server no reason to fall back to player names, so
        // a second argument gets no suggestions.
        return List.of();
    }
}
