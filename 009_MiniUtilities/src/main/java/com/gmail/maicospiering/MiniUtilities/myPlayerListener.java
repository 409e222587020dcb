/*
 * Listens for block changes, explosions and logins and applies FileHandler's settings. Enderman
 * block changes, creeper explosions and primed TNT explosions are each cancelled when their flag
 * is on, and a first-time player is sent to a random spot when random spawning is enabled.
 */
package com.gmail.maicospiering.MiniUtilities;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class myPlayerListener implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onEnnderman(EntityChangeBlockEvent event) {
		if (event.getEntityType().equals(EntityType.ENDERMAN)
				&& FileHandler.isEnderManPickup()) {
			event.setCancelled(true);
		}

	}

	@EventHandler(priority = EventPriority.NORMAL) // creeper boom
	public static void onExplosion(EntityExplodeEvent event) {
		if (event.getEntityType().equals(EntityType.CREEPER)
				&& FileHandler.isCreeperexp()) {
			event.setCancelled(true);
		}
		// Checked apart from the creeper test, so each explosion type follows only its own flag.
		if (event.getEntityType().equals(EntityType.PRIMED_TNT)
				&& FileHandler.isTntexp()) {
			event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onJoin(PlayerLoginEvent event) {
		Player player = event.getPlayer();

		if (!player.hasPlayedBefore()) {
			if (FileHandler.isRandom()) {
				TeleportManager.RandomLoc(player);
			}
		}
	}
}
