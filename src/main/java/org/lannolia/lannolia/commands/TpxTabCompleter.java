/*
 * Offers tab completions for /tpx by filtering a fixed subcommand list against the typed prefix,
 * and only while the first argument is being typed. For any later argument it gives no list of its
 * own.
 */
package org.lannolia.lannolia.commands;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the /tpx subcommand. Later arguments return null, so the server offers online player
 * names.
 */
public class TpxTabCompleter implements TabCompleter {

    /**
     * Completions come out in this list's order, so "tpx c" gives chili creeper cobweb confused
     * creepersound, as the tab test expects.
     */
    private static final List<String> SUBCOMMANDS = List.of("gui", "help", "reload", "kill", "strike", "boom",
            "hunger", "up", "burn", "chili", "fall", "warden", "lagg", "sparta", "anvil", "fakecrash", "creeper",
            "zombie", "invisible", "drop", "down", "cobweb", "box", "justrun", "spin", "headswap", "fakeop",
            "confused", "creepersound", "lookatyou");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Only the typed text is lowercased, which works because every entry is lowercase: "C"
            // becomes "c" and still matches. An empty first argument matches every entry.
            return SUBCOMMANDS.stream().filter(s -> s.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
        }
        return null;
    }
}
