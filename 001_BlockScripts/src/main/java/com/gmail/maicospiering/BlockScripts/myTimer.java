/*
 * Schedules block actions, block resets and redstone checks through the Bukkit scheduler for the
 * plugin named BlockScripts. running maps a block name to its task id, which lets the listener
 * toggle a timed action with HasRunningTask and stopSheduledTask. Delayed action tasks remove
 * their own entry after running; repeating ones stay until cancelled.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class myTimer {
	public static Map<String, Integer> running = new HashMap<String, Integer>();

	public static void stopSheduledTask(String bname) {
		if (running.containsKey(bname)) {
			Integer taskid = running.get(bname);
			sched.cancelTask(taskid);
			running.remove(bname);
		}
	}

	public static boolean HasRunningTask(String bname) {
		if (running.containsKey(bname)) {
			return true;
		}
		return false;
	}

	static BukkitScheduler sched = Bukkit.getScheduler();

	public static void RedstoneTest(final Player player, final List<String> names,
			final Block block) {
		// The check runs 20 ticks, about one second, later.
		sched.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin(
				"BlockScripts"), new Runnable() {
			public void run() {

				RedstoneManager.RedstoneCheck(player, names, block);

			}
		}, 20L);

	}

	public static void BlockReset(final Location loc, int time,
			final String name) {

		sched.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin(
				"BlockScripts"), new Runnable() {
			public void run() {
				Blocker.resetBlock(name, loc);
			}
		}, time);

	}

	public static void ActionScheduler(final Player player, final String bname,
			final boolean activated) {
		boolean repeat = Blocker.getTimerRepeat(bname);
		// Converts the timer's seconds into ticks; a timer of 5 gives 100 ticks, used both as the
		// first delay and as the repeat period.
		int time = Blocker.getTimer(bname) * 20;
		int i = 0;
		if (repeat) {
			i = sched.scheduleSyncRepeatingTask(Bukkit.getPluginManager()
					.getPlugin("BlockScripts"), new Runnable() {
				public void run() {
					actionManager.doAction(player, bname, activated);
				}
			}, time, time);

		}
		if (!repeat) {
			i = sched.scheduleSyncDelayedTask(Bukkit.getPluginManager()
					.getPlugin("BlockScripts"), new Runnable() {
				public void run() {
					actionManager.doAction(player, bname, activated);
					running.remove(bname);
				}
			}, time);

		}

		// Overwrites any earlier task id stored for this name.
		running.put(bname, i);
	}
}
