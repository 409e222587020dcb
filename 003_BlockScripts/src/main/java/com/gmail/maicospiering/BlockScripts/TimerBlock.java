/*
 * Holds one block's timer state for TimedManager: its name, its interval in ticks, a repeat flag,
 * an index, and the absolute tick it next fires on, where 0 means not scheduled.
 */
package com.gmail.maicospiering.BlockScripts;

public class TimerBlock {
	private int starttime = 0;
	private int time;
	private int index = 0;
	private boolean repeat;
	private String name;
	public TimerBlock(String name, int time, boolean repeat){
		this.setTime(time);
		this.setName(name);
		this.setRepeat(repeat);
	}
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getStarttime() {
		return starttime;
	}
	public void setStarttime(int starttime) {
		this.starttime = starttime;
	}
	

}
