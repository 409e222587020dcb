/*
 * Carries the name of the world being reset to its listeners.
 */
package com.gmail.maicospiering.MiniWorlds;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by WorldManager.Reset for the world it was asked to reset.
 */
public class MiniWorldResetEvent extends Event {
    /**
     * One list serves the whole class, returned by both getHandlers and getHandlerList, as
     * Bukkit's event registration requires.
     */
    private static final HandlerList handlers = new HandlerList();
    private String worldname;

    public MiniWorldResetEvent(String worldname) {
        this.worldname = worldname;
    }

    public String getWorldname() {
        return worldname;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
