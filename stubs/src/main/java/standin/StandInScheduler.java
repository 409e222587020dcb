// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs tasks when the server ticks; a task never runs sooner than the tick after it was
 * scheduled.
 */
public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long tick;
    private int nextId = 1;

    private static class Task {
        Runnable runnable;
        long due;
        long period;
    }

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /**
     * The plugin argument is ignored in this stub, so a null or disabled plugin is accepted; the
     * Bukkit server rejects both.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return schedule(runnable, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(runnable, delay, Math.max(1, period));
    }

    private int schedule(Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.runnable = runnable;
        task.due = tick + Math.max(1, delay);
        task.period = period;
        tasks.put(nextId, task);
        return nextId++;
    }

    void tick() {
        tick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.due > tick || tasks.get(entry.getKey()) != task) {
                continue;
            }
            if (task.period > 0) {
                task.due += task.period;
            } else {
                tasks.remove(entry.getKey());
            }
            try {
                task.runnable.run();
            } catch (Throwable e) {
                server.log(Level.WARNING, null, "Task #" + entry.getKey() + " generated an exception", e);
            }
        }
    }
}
