// Stand-in for the Minecraft server's Bukkit API: an entity with health and potion effects.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private boolean dead;
    private boolean invisible;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() {
        return health;
    }

    // Reaching 0 kills the entity once; a dying player fires PlayerDeathEvent.
    public void setHealth(double health) {
        // Negative health is clamped to 0 here, while Bukkit throws for health below 0 or above
        // the maximum.
        this.health = Math.max(0, health);
        if (this.health == 0 && !dead) {
            dead = true;
            getWorld().getServer().print("[world] " + getName() + " died");
            if (this instanceof Player player) {
                getWorld().getServer().getPluginManager().callEvent(new PlayerDeathEvent(player));
            }
        }
    }

    public void damage(double amount) {
        setHealth(health - amount);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    public Location getEyeLocation() {
        // A fixed player eye height is used for every entity type, while Bukkit uses each entity's
        // own.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
