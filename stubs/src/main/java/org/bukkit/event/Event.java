// Stand-in for the Minecraft server's Bukkit API: the base of the events; each here can be cancelled.
package org.bukkit.event;

public class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
