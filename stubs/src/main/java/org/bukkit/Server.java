// Stand-in for the Minecraft server: loads plug-in jars as the host does and is driven from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File workFolder;
    private final PrintStream out;
    private final World world = new World(this);
    private final List<Player> onlinePlayers = new ArrayList<>();
    // Every player that joined, online or not, by name.
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[to console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(File workFolder, PrintStream out) {
        this.workFolder = workFolder;
        this.out = out;
        // Each new Server silently replaces the static one, while Bukkit throws when its server is
        // set a second time.
        Bukkit.server = this;
    }

    // Usage: java -jar bukkit-standin.jar PLUGIN.jar...; console lines are read from standard input.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        for (String plugin : args) {
            server.load(new File(plugin));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                server.print("[error] " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            }
        }
        server.disable();
        System.exit(0);
    }

    public void print(String line) {
        out.println(line);
    }

    // Loads a plug-in jar or classes folder: reads its plugin.yml, registers its commands and enables it.
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((command, properties) -> commands.put(command, new Command(command, (String) properties.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(workFolder, "plugins/" + name), loader);
        plugins.add(plugin);
        print("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        // Plug-ins are disabled in load order in this stub, while Bukkit disables them in reverse
        // load order.
        plugins.forEach(JavaPlugin::onDisable);
    }

    /**
     * The backing list itself is returned, so callers can change it, while Bukkit returns a
     * read-only collection.
     */
    public List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    /**
     * Only a whole name matches here, ignoring case, while Bukkit's getPlayer(String) also accepts
     * the closest name that starts with the given text.
     */
    public Player getPlayer(String name) {
        return onlinePlayers.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return onlinePlayers.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // A trailing space makes the next word empty.
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // One console line: a host action, or else a command run as the console.
    public void handle(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> {
                // One who joined before comes back as a new Player with the same UUID.
                Player before = players.get(words[1].toLowerCase());
                Player player = new Player(this, words[1], new Location(world, 0.5, 64, 0.5),
                        before != null ? before.getUniqueId() : UUID.randomUUID());
                players.put(player.getName().toLowerCase(), player);
                onlinePlayers.add(player);
                world.getEntities().add(player);
            }
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "as" -> player(words[1]).performCommand(line.split(" ", 3)[2]);
            case "tab" -> print("[tab] " + String.join(" ", tabComplete(player(words[1]), line.split(" ", 3)[2])));
            case "click" -> {
                // A slot past the end of the open menu is one of the player's own slots.
                Player player = player(words[1]);
                Inventory view = player.getOpenInventory();
                int slot = Integer.parseInt(words[2]);
                Inventory clicked = slot < view.getSize() ? view : player.getInventory();
                pluginManager.callEvent(new InventoryClickEvent(player, view, clicked, clicked == view ? slot : slot - view.getSize()));
            }
            case "hold" -> player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "interact" -> {
                // A right-click fires the event once for each hand.
                pluginManager.callEvent(new PlayerInteractEntityEvent(player(words[1]), entity(words[2]), EquipmentSlot.HAND));
                pluginManager.callEvent(new PlayerInteractEntityEvent(player(words[1]), entity(words[2]), EquipmentSlot.OFF_HAND));
            }
            case "move" -> {
                Player player = player(words[1]);
                Location from = player.getLocation();
                Location to = from.clone().add(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                PlayerMoveEvent event = pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
                if (!event.isCancelled()) {
                    // A cancelled move leaves the player where it was, without the teleport back
                    // to the start that Bukkit sends.
                    player.teleport(event.getTo());
                }
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    scheduler.tick();
                }
            }
            case "state" -> state(entity(words[1]));
            case "entities" -> world.getEntities().forEach(e -> print(e.getEntityId() + " " + e.getType() + " " + e.getLocation()));
            case "block" -> print(world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType().toString());
            case "inv" -> {
                Inventory inventory = player(words[1]).getOpenInventory();
                print(inventory.getTitle());
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        print(slot + " " + inventory.getItem(slot));
                    }
                }
            }
            default -> dispatchCommand(console, line);
        }
    }

    private Player player(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    // A player's name, or an entity id as "entities" prints it.
    private Entity entity(String target) {
        if (!target.matches("\\d+")) {
            return player(target);
        }
        return world.getEntities().stream().filter(e -> e.getEntityId() == Integer.parseInt(target)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity " + target));
    }

    private void state(Entity entity) {
        print(entity.getName() + " at " + entity.getLocation() + " velocity " + entity.getVelocity() + " fire " + entity.getFireTicks());
        if (entity instanceof LivingEntity living) {
            print("health " + living.getHealth() + " invisible " + living.isInvisible() + " effects " + living.getActivePotionEffects());
        }
        if (entity instanceof Player player) {
            print("food " + player.getFoodLevel() + " saturation " + player.getSaturation() + " helmet "
                    + player.getInventory().getHelmet() + " hand " + player.getInventory().getItemInMainHand()
                    + " online " + player.isOnline());
        }
    }
}
