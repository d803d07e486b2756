// Stand-in for the Minecraft server's Bukkit API: runs tasks when the server's ticks make them due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    // A period of -1 runs the task once.
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastId, task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public boolean isQueued(int taskId) {
        return tasks.stream().anyMatch(task -> task.id == taskId && !task.isCancelled());
    }

    public List<BukkitTask> getPendingTasks() {
        return tasks.stream().filter(task -> !task.isCancelled()).toList();
    }

    public void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.id == taskId).forEach(BukkitTask::cancel);
    }

    // One tick: every task due by now runs; tasks scheduled meanwhile wait for the next tick.
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextRun <= currentTick) {
                if (task.period >= 0) {
                    task.nextRun = currentTick + Math.max(1, task.period);
                } else {
                    task.cancel();
                }
                task.task.run();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
