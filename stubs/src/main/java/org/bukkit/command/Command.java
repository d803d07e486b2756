// Stand-in for the Minecraft server's Bukkit API: a plug-in command with its executor and tab completer.
package org.bukkit.command;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Command {

    private final String name;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    // An executor that returns false sends the usage from plugin.yml.
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor.onCommand(sender, this, label, args)) {
            return true;
        }
        if (usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return false;
    }

    // Where the completer gives null, the online players' names that start with the last word.
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, alias, args);
        if (completions != null) {
            return completions;
        }
        String last = args[args.length - 1].toLowerCase();
        return Bukkit.getServer().getOnlinePlayers().stream().map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(last)).collect(Collectors.toList());
    }
}
