// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class EntityEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final EntityType entityType;

    protected EntityEvent(EntityType entityType) {
        this.entityType = entityType;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
