package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * All timer state is static and shared by the whole plugin.
 */
public class TimedManager {

	//Serves as the plugin's uptime
	private static int uptime = 1;

	/**
	 * A start time of 0 marks a stopped timer. isRunning needs it above 0, which stays distinct
	 * from real start times because uptime starts at 1.
	 */
	private static List<TimerBlock> names = new ArrayList<TimerBlock>();
	
	/**
	 * Only ever appended to, by getTimerBlocks and addTimerBlock, and never pruned. Calling
	 * getTimerBlocks again adds the same times a second time.
	 */
	private static List<Integer> times = new ArrayList<Integer>();
	
	//Increase the counter for total online running time
	public static void setUptime() {
		
		// One call is one unit of uptime. Timer times and start times are in the same unit.
		uptime++;
		
	}
	
	//Get all timed Blocks
	public static void getTimerBlocks() {
		
		//Get all names from storage
		Object[] rawnames = Blocker.getBlocknames().toArray();
		// Only blocks with a timer above 0 are kept. The new list replaces names entirely.
		List<TimerBlock> timerblocks = new ArrayList<TimerBlock>();
		
		//For each block
		for(int i = 0, l = rawnames.length; i < l; i++) {

			//Get timer
			int timer = Blocker.getTimer(rawnames[i].toString());
			
			//If timer is on
			if(timer > 0) {
				
				//Add time to list
				times.add(timer);
				
				//Get repeat-type (single or multiple)
				boolean repeat = Blocker.getTimerRepeat(rawnames[i].toString());

				//Create timer block to store name, time and repeat
				TimerBlock tblock = new TimerBlock(rawnames[i].toString(), timer, repeat);
			
				timerblocks.add(tblock);
				
			}
			
		}
		
		setNames(timerblocks);
		
	}
	
	//Stop a running timer of a certain Block(String)
	public static void stopTimer(String name, Player player) {
		
		// Sent before the search, so it appears even when no timer has this name.
		player.sendMessage("Stopped timer");
		
		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			// Removing and re-adding moves the entry to the end of names.
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(name)) {
				
				//Stop a timer by setting starttime to zero
				tblock.setStarttime(0);
				
				//Remove the block in question
				names.remove(i);
				
				//Add the timer again at the end with new information
				names.add(tblock);
				// The next entry now sits at i, and this one lies past the part still to check.
				i--; l--;
				
			}
		}
		
	}
		
	//Stop a running timer of a certain Block(String)
	public static void stopTimer(String name) {
		

		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(name)) {
				
				//Stop a timer by setting starttime to zero
				tblock.setStarttime(0);
				
				//Remove the block in question
				names.remove(i);
				
				//Add the timer again at the end with new information
				names.add(tblock);
				i--; l--;
				
			}
		}
		
	}
	
	//Check if this timer is running
	public static boolean isRunning(String name) {
		
		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			// Only the first case-insensitive name match decides, since both branches return.
			// Example: start time 120 with time 5 counts as running once uptime passes 115.
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(name)) {
				
				//Determine whether or not the timer is running
				if(tblock.getStarttime() > 0 && tblock.getStarttime() < uptime + tblock.getTime()) {
					
					return true;
					
				}else {
				
					return false;
					
				}
			
			}
		}
		
		return false;
		
	}
	
	
	//Reset the index of a timed block
	public static void resetIndex(String bname) {

		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(bname)) {
				
				//Set index to zero
				tblock.setIndex(0);
				
				//Remove the block in question
				names.remove(i);
				
				//Add the block again at the end with new index value
				names.add(tblock);
				i--; l--;
				
			}
		}
		
	}
	
	/**
	 * The timer length comes from Blocker.getTimer(bname), not from the time parameter. A name
	 * already present is added again.
	 */
	public static void addTimerBlock(String bname, int time) {

			//Get timer
			int timer = Blocker.getTimer(bname);
			
			//If timer is on
			if(timer > 0) {
				
				//Add time to list
				times.add(timer);
				
				//Get repeat-type (single or multiple)
				boolean repeat = Blocker.getTimerRepeat(bname);

				
				//Create timer block to store name, time and repeat
				TimerBlock tblock = new TimerBlock(bname, timer, repeat);
			
				names.add(tblock);
				
			}
			
	}
	
	/**
	 * Start time is relative to now, e.g. time 20 at uptime 100 stores 120.
	 */
	public static void addStartTime(String bname, int time) {
		
		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(bname)) {
				
				//Set the starting time relative to the current uptime

				tblock.setStarttime(time + uptime);
				
				//Remove the block in question
				names.remove(i);
				
				//Add the block again at the end with new start time
				names.add(tblock);
				i--; l--;
				
			}
		}
		
	}
	
	public static void addRepeat(String bname, boolean repeat) {
		
		//For every timed block in memory
		for(int i = 0, l = names.size(); i < l; i++) {
			
			TimerBlock tblock = names.get(i);
			
			//If this is the timer you are looking for (By name) 
			if(tblock.getName().equalsIgnoreCase(bname)) {
				
				//Set the repeat type of this block
				tblock.setRepeat(repeat);
				
				//Remove the block in question
				names.remove(i);
				
				//Add the block again at the end with new repeat value
				names.add(tblock);
				i--; l--;
				
			}
		}
		
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public static List<TimerBlock> getNames() {
		return names;
	}

	/**
	 * Replaces the shared list reference. Later changes through the passed list show up here.
	 */
	public static void setNames(List<TimerBlock> names) {
		TimedManager.names = names;
	}

	/**
	 * An instance method over the static list, so every instance sees the same times.
	 */
	public List<Integer> getTimes() {
		return times;
	}

	public void setTimes(List<Integer> times) {
		TimedManager.times = times;
	}

	
	
}
