/*
 * Bukkit listener that turns player and world events on registered block locations into block
 * actions. Walking over, hitting or breaking a block fires its onwalkover, onhit or ondestroy
 * trigger, each behind a permission. Each trigger follows the same pattern. If the block's timer
 * is 0, the action runs once health is below 1; otherwise health goes down. Then a running timed
 * task is cancelled, or one is scheduled when the timer is above 0. Burn, explosion and break
 * events are cancelled for non-destructable blocks. Interact and redstone placement collect
 * unpowered redstone blocks for myTimer's delayed check.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class myPlayerListener implements Listener {
	/**
	 * Per-player arming flag for onwalkover. It is set true on any move over an unregistered spot,
	 * and set false after the trigger fires, so one step onto a block fires it once.
	 */
	public static Map<Player, Boolean> ontele = new HashMap<Player, Boolean>();
	public static Map<Player, Boolean> onfreeze = new HashMap<Player, Boolean>();

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onWalk(PlayerMoveEvent event) {
		// Checks the block under the destination, one below the player's feet.
		Location loc = event.getTo().clone();
		loc.setY(loc.getY() - 1);
		boolean allowport = true;
		// Runs on every move, before any block checks.
		FreezerScript.freezer(event.getPlayer());
		if (Blocker.hasLocations(loc)) {
			List<String> names = Blocker.getBlockname(loc);
			for (String name : names) {
				// A player with no ontele entry yet fires nothing until they have first moved over
				// an unregistered spot.
				if (ontele.containsKey(event.getPlayer())) {
					if (Blocker.hasBlockif(name, "onwalkover")) {
						if (ontele.get(event.getPlayer()) == true && allowport) {
							if (event.getPlayer().hasPermission("BlockScripts.do.onwalkover")) {
								allowport = false;
								if (Blocker.getTimer(name) == 0) {
									if (Blocker.getblockhealth(name) < 1) {
										actionManager.doAction(event.getPlayer(),
												name, false);
									} else {
										Blocker.takeblockhealth(name, 1);
									}
								}
								if (myTimer.HasRunningTask(name)) {
									myTimer.stopSheduledTask(name);
								} else {
									if (Blocker.getTimer(name) > 0) {
										myTimer.ActionScheduler(event
												.getPlayer(), name, false);
									}
								}

								// Disarming here also stops later names at the same spot from
								// firing in this loop.
								ontele.put(event.getPlayer(), false);
								allowport = true;

							}
						}

					}
				}
			}
		} else {
			ontele.put(event.getPlayer(), true);
		}

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onTouch(BlockDamageEvent event) {
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)) {
			int iteminhand = event.getPlayer().getItemInHand().getTypeId();
			List<String> names = Blocker.getBlockname(loc);
			for (String name : names) {
				// onhit also requires Blocker.hasKey for the held item's type id, and op players
				// pass without the permission.
				if (Blocker.hasKey(name, iteminhand)) {
					if (Blocker.hasBlockif(name, "onhit")) {
						if (event.getPlayer().hasPermission("BlockScripts.do.onhit")
								|| event.getPlayer().isOp()) {

							if (Blocker.getTimer(name) == 0) {
								if (Blocker.getblockhealth(name) < 1) {
									actionManager.doAction(event.getPlayer(),
											name, false);
								} else {
									// A diamond sword removes 2 health; anything else removes 1.
									if (event.getItemInHand().getType() == Material.DIAMOND_SWORD) {

										Blocker.takeblockhealth(name, 2);
									} else {
										Blocker.takeblockhealth(name, 1);
									}
								}
							}

							if (myTimer.HasRunningTask(name)) {
								myTimer.stopSheduledTask(name);
							} else {
								if (Blocker.getTimer(name) > 0) {
									myTimer.ActionScheduler(event.getPlayer(), name, false);
								}
							}
						}
					}
				}
			}
		} else {
			// In listing mode, hitting an unregistered block registers it under the listing name
			// plus the first free number. Example: with door0 and door1 taken, it becomes door2.
			if (Blocker.getlisting(event.getPlayer())) {
				String name = Blocker.getlistingname(event.getPlayer());
				int i = 0;
				while (Blocker.hasname(name + i)) {
					i++;
				}
				Blocker.addBlock(event.getPlayer(), event.getBlock()
						.getLocation(), name + i);

				String nm = name + i;
				String[] names = { name, nm };
				// 2 names for region, names can have multiple blocks
				Blocker.setBlockList(event.getPlayer(), names);

			}
		}

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onBreak(BlockBreakEvent event) {
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)) {
			List<String> names = Blocker.getBlockname(loc);
			for (String name : names) {
				if (Blocker.hasBlockif(name, "ondestroy")) {

					if (event.getPlayer().hasPermission("BlockScripts.do.ondestroy")) {

						if (Blocker.getTimer(name) == 0) {
							if (Blocker.getblockhealth(name) < 1) {
								actionManager.doAction(event.getPlayer(),
										name, false);
							} else {
								Blocker.takeblockhealth(name, 1);
							}
						}

						if (myTimer.HasRunningTask(name)) {// if it is on
							// timer don't do
							// anything just
							// stop it the
							// cooldown will
							// reset
							myTimer.stopSheduledTask(name);
						} else {

							if (Blocker.getTimer(name) > 0) {
								myTimer.ActionScheduler(event.getPlayer(), name, false);
							}
						}
					}
				}

				// The cancel applies even after the trigger ran, whatever the player's permission.
				if (!Blocker.isdestructable(name)) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public static void onBreak(BlockBurnEvent event) {
		Location loc = event.getBlock().getLocation();
		if (Blocker.hasLocations(loc)) {
			List<String> names = Blocker.getBlockname(loc);
			for (String name : names) {
				if (!Blocker.isdestructable(name)) {
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public static void onBreak(EntityExplodeEvent event) {
		List<Block> blist = event.blockList();
		// Every registered block in the blast is checked. One non-destructable name there
		// cancels the whole explosion.
		for (Block block : blist) {
			if (Blocker.hasLocations(block.getLocation())) {
				List<String> names = Blocker.getBlockname(block.getLocation());
				for (String name : names) {
					if (!Blocker.isdestructable(name)) {
						event.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onRedstoneChange(PlayerInteractEvent event) {
		// On any interact, collects the RedstoneManager names whose block is unpowered right now,
		// then hands them to RedstoneTest along with the clicked block.
		List<String> blist = RedstoneManager.getall();
		int size = blist.size();
		List<String> testlist = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			if (!Blocker.getBlockLoc(blist.get(i)).getBlock().isBlockPowered()) {
				testlist.add(blist.get(i));
			}
		}
		myTimer.RedstoneTest(event.getPlayer(), testlist, event.getClickedBlock());

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void onBlockPlaceEvent(BlockPlaceEvent event) {
		// Only placing a redstone torch (on or off) or redstone wire starts the check.
		if (event.getBlock().getType().equals(Material.REDSTONE_TORCH_ON)
				|| event.getBlock().getType().equals(Material.REDSTONE_WIRE)
				|| event.getBlock().getType().equals(Material.REDSTONE_TORCH_OFF)) {
			List<String> blist = RedstoneManager.getall();
			int size = blist.size();
			List<String> testlist = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				if (!Blocker.getBlockLoc(blist.get(i)).getBlock()
						.isBlockPowered()) {
					testlist.add(blist.get(i));
				}
			}

			myTimer.RedstoneTest(event.getPlayer(), testlist, event.getBlock());
		}
	}
}
