/*
 * A custom Bukkit event that carries a list of block names, returned as the same list object by
 * getOnPoweredblocks. The static handler list is shared by all instances, as Bukkit event
 * registration expects.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockScriptTimedEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private List<String> nameset;
	
    public BlockScriptTimedEvent (List<String> names )
    {
        this.nameset = names;
    }
	
	public HandlerList getHandlers() {
	    return handlers;
	}
	 
	public static HandlerList getHandlerList() {
	    return handlers;
	}

	public List<String> getOnPoweredblocks(){
		return this.nameset; 
	}
}
