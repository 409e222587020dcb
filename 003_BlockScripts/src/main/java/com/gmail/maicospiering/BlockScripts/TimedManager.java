/*
 * Runs block timers on a tick counter. uptime counts calls to CheckTime, and each TimerBlock in
 * names holds an absolute start tick. When uptime reaches that tick, CheckTime fires the block's
 * action through actionManager and then either schedules the next tick or clears it.
 * getTimerBlocks or addTimerBlock must first fill names from Blocker's timer settings, and
 * addStartTime must give a block a start tick before it can fire.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.List;

public class TimedManager {
    /**
     * Starts at 1 and is raised before each check, so a start tick of 0 never matches and serves
     * as "not scheduled".
     */
    private static int uptime = 1;
    private static List<TimerBlock> names = new ArrayList<TimerBlock>();
    private static List<Integer> times = new ArrayList<Integer>();
    public static void setUptime(){
    	uptime++;
    }
	public static void getTimerBlocks(){
		Object []rawnames = Blocker.getBlocknames().toArray();
		List<TimerBlock> timerblocks = new ArrayList<TimerBlock>();
		int size = rawnames.length;
		for(int i = 0; i <size ; i++){
			// Only blocks with a timer above 0 get a TimerBlock; the new list replaces names as a
			// whole, dropping any start ticks held before.
			int timer = Blocker.getTimer(rawnames[i].toString());
			if(timer > 0){
				times.add(timer);
				boolean repeat = Blocker.getTimerRepeat(rawnames[i].toString());
			    TimerBlock tblock = new TimerBlock(rawnames[i].toString(),timer,repeat);
				timerblocks.add(tblock);
			}
		}
		setNames(timerblocks);
    }
	public static void stopTimer(String name){
		int size = names.size();
		for(int i = 0; i<size; i++){
			TimerBlock tblock = names.get(i);
			// Names match case-insensitively; the matched entry is changed in place and moved to
			// the end of the list.
			if(tblock.getName().equalsIgnoreCase(name)){
				tblock.setStarttime(0);
				names.remove(i);
				names.add(tblock);
			}
		}
	}
	public static boolean isRunning(String name){
		int size = names.size();
		for(int i = 0; i<size; i++){
			TimerBlock tblock = names.get(i);
			if(tblock.getName().equalsIgnoreCase(name)){
				// Running means scheduled and not yet past start plus time: with uptime 12, start
				// 15 and time 10, 15 < 22 gives true. Only the first entry with the name is
				// checked.
				if(tblock.getStarttime()>0 && tblock.getStarttime()<uptime+tblock.getTime()){
					return true;
				}else{
					return false;
				}			
			}
		}
		return false;
	}
    public static void resetIndex(String bname){
    	int size = names.size();
    	for(int i = 0; i<size; i++){
    		TimerBlock tblock = names.get(i);
    		if(tblock.getName().equalsIgnoreCase(bname)){
    			tblock.setIndex(0);
    			names.remove(i);
    			names.add(tblock);
    		}
    	}
    }
	public static void addTimerBlock(String bname, int time) {
		int timer = Blocker.getTimer(bname);
		if(timer > 0){
			times.add(timer);
			boolean repeat = Blocker.getTimerRepeat(bname);
		    TimerBlock tblock = new TimerBlock(bname,timer,repeat);
			names.add(tblock);
		}
	}
	public static void addStartTime(String bname, int time) {
		int size = names.size();
    	for(int i = 0; i<size; i++){
    		TimerBlock tblock = names.get(i);
    		if(tblock.getName().equalsIgnoreCase(bname)){
    			// The start is relative to now: with uptime 5 and time 10 the block fires on tick
    			// 15.
    			tblock.setStarttime(time+uptime);
    			names.remove(i);
    			names.add(tblock);
    		}
    	}	
	}
	public static void addRepeat(String bname, boolean repeat){
		int size = names.size();
    	for(int i = 0; i<size; i++){
    		TimerBlock tblock = names.get(i);
    		if(tblock.getName().equalsIgnoreCase(bname)){
    			tblock.setRepeat(repeat);
    			names.remove(i);
    			names.add(tblock);
    		}
    	}	
	}

	public static List<TimerBlock> getNames() {
		return names;
	}
	public static void setNames(List<TimerBlock> names) {
		TimedManager.names = names;
	}
		
	//time
	public static void CheckTime(){
		setUptime();
		if(names != null){
			int size = names.size();
			for(int i = 0; i < size; i++){
				TimerBlock block = names.get(i);
				// Fires when the start tick equals the current tick, which was raised just above.
				// A repeating block with time 10 that fires on tick 15 is set to 25; any other
				// block goes back to 0.
				if(block.getStarttime() == uptime && block.getStarttime() != 0){
					actionManager.doAction(block.getName());
					if(block.isRepeat()){
						block.setStarttime(block.getTime()+uptime);
			    	}else{
			    		block.setStarttime(0);
			    	}
				}
			}
		}
	}
	public List<Integer> getTimes() {
		return times;
	}
	public void setTimes(List<Integer> times) {
		TimedManager.times = times;
	}
}
