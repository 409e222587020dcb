/*
 * Applies the FileHandler settings to world events. Enderman block changes and creeper or TNT
 * explosions are cancelled when their flags are true. A player joining for the first time is sent
 * to a random spot when random spawn is on. FileHandler must hold a config before any of these
 * events fire.
 */
package com.gmail.maicospiering.MiniUtilities;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class myPlayerListener implements Listener 
{
	@EventHandler(priority=EventPriority.NORMAL)
   public static void onEnnderman(EntityChangeBlockEvent event)
   {
      if (event.getEntityType().equals(EntityType.ENDERMAN) && FileHandler.isEnderManPickup()) {
         event.setCancelled(true);
      }
   }
  @EventHandler(priority=EventPriority.NORMAL)
  public static void onExplosion(EntityExplodeEvent event)
  {
    if (event.getEntityType().equals(EntityType.CREEPER) && FileHandler.isCreeperexp()) {
      event.setCancelled(true);
    }
    // Each check tests its own entity type, so a creeper explosion is cancelled only by the
    // creeper flag and a primed TNT one only by the TNT flag.
    if (event.getEntityType().equals(EntityType.PRIMED_TNT) && FileHandler.isTntexp()) {
      event.setCancelled(true);
    }
  }
  @EventHandler(priority=EventPriority.NORMAL)
  public static void onJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    if (!player.hasPlayedBefore() && FileHandler.isRandom()) {
      TeleportManager.RandomLoc(player);
    }
  }
}
