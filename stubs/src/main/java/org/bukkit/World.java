// Stand-in for the Minecraft server's Bukkit API: the one world, its blocks and entities.
package org.bukkit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {

    private final Server server;
    private final List<Entity> entities = new ArrayList<>();
    // Blocks never set are AIR.
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    // The items a block holds, lost when its type is set.
    private final Map<List<Integer>, Inventory> contents = new HashMap<>();
    private int lastEntityId;

    World(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    /**
     * The live list is returned, which the console's join adds players to, while Bukkit builds a
     * new list on each call.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public int nextEntityId() {
        return ++lastEntityId;
    }

    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public Inventory getInventory(int x, int y, int z) {
        return contents.computeIfAbsent(List.of(x, y, z), key -> new Inventory(27, "Container"));
    }

    public void setType(int x, int y, int z, Material type) {
        contents.remove(List.of(x, y, z));
        if (type.isAir()) {
            blocks.remove(List.of(x, y, z));
        } else {
            blocks.put(List.of(x, y, z), type);
        }
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        server.print("[world] spawned " + entity.getType() + " #" + entity.getEntityId() + " at " + entity.getLocation());
        return entity;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return addEntity(type.getConstructor(Location.class).newInstance(location));
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    // Every type spawned by its EntityType here is a mob.
    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(new Mob(type, location));
    }

    /**
     * The spread is ignored in this stub, while Bukkit scatters the arrow's direction by it.
     */
    public Entity spawnArrow(Location location, Vector direction, float speed, float spread) {
        Entity arrow = addEntity(new Entity(EntityType.ARROW, location));
        arrow.setVelocity(direction.multiply(speed));
        return arrow;
    }

    public Entity spawnFallingBlock(Location location, Material material, byte data) {
        server.print("[world] falling block " + material);
        return addEntity(new Entity(EntityType.FALLING_BLOCK, location));
    }

    public Item dropItemNaturally(Location location, ItemStack stack) {
        server.print("[world] dropped item " + stack);
        return addEntity(new Item(location));
    }

    /**
     * Only prints and returns nothing, while Bukkit spawns a lightning entity and returns it.
     */
    public void strikeLightning(Location location) {
        server.print("[world] lightning at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[world] particle " + particle + " x" + count + " at " + location);
    }

    /**
     * The offsets and speed are dropped, while Bukkit spreads the particles by them.
     */
    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz,
            double speed) {
        spawnParticle(particle, location, count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[world] sound " + sound + " at " + location);
    }
}
