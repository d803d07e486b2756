// Stand-in for the Minecraft server's Bukkit API: a scheduled task, run once or every period ticks.
package org.bukkit.scheduler;

public class BukkitTask {

    final int id;
    final Runnable task;
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(int id, Runnable task, long nextRun, long period) {
        this.id = id;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
