// Stand-in for the Minecraft server's Bukkit API: an online player, driven from the server console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private Inventory openInventory;
    private boolean online = true;
    private int foodLevel = 20;
    private float saturation = 5;

    public Player(Server server, String name, Location location, UUID uniqueId) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    // The account's UUID, the same each time the player joins.
    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * This is always the account name: the stub has no setDisplayName, unlike Bukkit, where the
     * display name can be changed.
     */
    public String getDisplayName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    // Only granted permissions are held; plugin.yml defaults are not applied.
    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean performCommand(String commandLine) {
        return server.dispatchCommand(this, commandLine);
    }

    public boolean isOnline() {
        return online;
    }

    public void kickPlayer(String reason) {
        online = false;
        openInventory = null;
        server.getOnlinePlayers().remove(this);
        getWorld().getEntities().remove(this);
        server.print("[world] " + name + " was kicked: " + reason);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    // With no menu open, the player's own inventory is the open one.
    public Inventory getOpenInventory() {
        return openInventory != null ? openInventory : inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored and only a console line is printed, whereas
        // Bukkit sends the sound to the player's client.
        server.print("[world] sound " + sound + " for " + name);
    }
}
