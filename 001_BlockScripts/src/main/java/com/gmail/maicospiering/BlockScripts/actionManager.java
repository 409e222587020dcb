/*
 * Runs the effect of a named block for a player. doAction checks the cooldown and then runs only
 * the first effect the block has, in a fixed order: teleport, spawnmob, changeblock, freezeplayer,
 * activateblock, spawnitem, docommand, broadcast. Each effect is guarded by its own permission.
 * The helper methods take the effect's configured list and pick one entry, either at random or at
 * the index Blocker.getIndex returns. Three static structures are shared: had holds, per block,
 * the names already used by the once option; activating stops activateblock recursion; frozen
 * holds a flag per player name. getActivateName calls contains on the block's had list, so sethad
 * or reloadonce must have given that block a list first.
 */
package com.gmail.maicospiering.BlockScripts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class actionManager {
	/**
	 * Gives the block a fresh empty used-name list, so once-selection starts over. A name with no
	 * had entry yet gets no list here.
	 */
	public static void reloadonce(String bname) {
		List<String> list = new ArrayList<String>();
		if (had.containsKey(bname)) { 
		had.put(bname, list);}
	}

	/**
	 * Keyed by player name; isfrozen treats a missing key as not frozen.
	 */
	public static Map<String, Boolean> frozen = new HashMap<String, Boolean>();

	public static boolean isfrozen(Player player) {
		if (frozen.containsKey(player.getName())) {
			return frozen.get(player.getName());
		}
		return false;
	}

	/**
	 * Blocks whose activateblock effect is running, so blocks that activate each other stop after
	 * one round.
	 */
	public static Set<String> activating = new HashSet<String>();

	/**
	 * When Blocker.doCooldown is false, only the cooldown message is sent. Because of the else-if
	 * chain, a block with several effects runs just the first one in order. activated is true when
	 * another block's activateblock triggers this call; for freezeplayer it selects checkfrozen
	 * instead of changeFrozen.
	 */
	public static void doAction(Player player, String name, boolean activated) {
		Set<String> eset = Blocker.getEvents(name);
		if (Blocker.doCooldown(name)) {
			if (eset.contains("teleport")) {
				if (player.hasPermission("BlockScripts.use.teleport")) {
					boolean random = Blocker.geteffectconf(name, "teleport",
							"random");
					boolean once = Blocker.geteffectconf(name, "teleport",
							"once");
					Location loc = getlocation(name, Blocker.getBlocklist(name,
							"teleport"), random, once);
					if (loc != null) {
						// Example: a target block at Y 64 gives a head position of Y 67.
						// saveteleport then checks Y 67 and the feet block at Y 66.
						loc.setY(loc.getY() + 3);
						saveteleport(player, loc);
					} else {
						player.sendMessage("there is no more block left");
					}
				}

			} else {
				if (eset.contains("spawnmob")) {
					if (player.hasPermission("BlockScripts.use.spawnmob")) {
						boolean random = Blocker.geteffectconf(name,
								"spawnmob", "random");
						Location loc = Blocker.getBlockLoc(name);
						// The mob appears two blocks above the configured block.
						loc.setY(loc.getBlockY() + 2);
						String entname = getEntName(name,
								Blocker.getBlocklist(name, "spawnmob"), random);
						if (entname != null) {
							Spawn(loc, entname);
						} else {
							player.sendMessage("There is no mob set");
						}
					}

				} else {
					if (eset.contains("changeblock")) {
						if (player.hasPermission("BlockScripts.use.changeblock")) {
							boolean random = Blocker.geteffectconf(name,
									"changeblock", "random");
							Location loc = Blocker.getBlockLoc(name);
							int blockid = getblockid(name, Blocker.getBlocklist(
									name, "changeblock"), random);
							// With an empty list, getblockid returns Blocker.getBlockid(name)
							// instead of a list entry. doReset runs after every change.
							loc.getBlock().setTypeId(blockid);
							Blocker.doReset(name);
						}

					} else {
						if (eset.contains("freezeplayer")) {
							if (player.hasPermission("BlockScripts.use.freezeplayer")) {
								if (activated) {
									FreezerScript.checkfrozen(name);
								} else {
									FreezerScript.changeFrozen(player, name);
								}
							}
						} else {
							if (eset.contains("activateblock")) {
								// Set.add returns false when the name is already there. A chain
								// such as A activates B activates A therefore stops when it
								// reaches A again. The name is removed only after all children
								// have run.
								if (player.hasPermission("BlockScripts.use.activateblock") && activating.add(name)) {
									boolean random = Blocker.geteffectconf(
											name, "activateblock",
											"random");
									boolean once = Blocker.geteffectconf(name,
											"activateblock", "once");
									boolean all = Blocker.geteffectconf(name,
											"activateblock", "all");
									List<String> blist = Blocker.getBlocklist(
											name, "activateblock");
									if (!all) {
										String bname = getActivateName(name, blist,
												random, once);
										doAction(player, bname, true);
										player.sendMessage("activated block: "
												+ bname);
									} else {
										if (!blist.isEmpty()) {
											int size = blist.size();
											// With all, each listed name runs in list order with
											// activated true.
											for (int k = 0; k < size; k++) {
												doAction(player, blist.get(k),
														true);
											}
										}

									}
									activating.remove(name);
								}

							} else {
								if (eset.contains("spawnitem")) {
									if (player.hasPermission("BlockScripts.use.spawnitem")) {
										boolean random = Blocker.geteffectconf(
												name, "spawnitem", "random");
										Location loc = Blocker
												.getBlockLoc(name);
										// Centres the drop on top of the block. Example: block
										// (10, 64, -3) gives a drop point of (10.5, 65, -2.5).
										loc.setX(loc.getBlockX() + .5);
										loc.setZ(loc.getBlockZ() + .5);
										loc.setY(loc.getBlockY() + 1);
										ItemStack istack = getitemstack(name,
												Blocker.getBlocklist(name,
														"spawnitem"), random);
										if (istack != null) {
											loc.getWorld().dropItem(loc, istack);
										} else {
											player.sendMessage("There is no item set");
										}
									}

								} else {
									if (eset.contains("docommand")) {
										boolean noperms = Blocker
												.geteffectconf(name,
														"docommand", "noperm");
										if (player.hasPermission("BlockScripts.use.docommand")) {
											List<String> clist = Blocker
													.getBlocklist(name,
															"docommand");
											if (!clist.isEmpty()) {
												// Op is granted only for this one command. The
												// finally block restores the earlier op state even
												// if performCommand throws. Only the first list
												// entry is run.
												if (noperms) {
													boolean op = player.isOp();
													player.setOp(true);
													try {
														player.performCommand(clist
																.get(0));
													} finally {
														player.setOp(op);
													}
												} else {
													player.performCommand(clist
															.get(0));
												}
											} else {
												player.sendMessage("There is no command set");
											}
										}
									} else {
										if (eset.contains("broadcast")) {
											if (player.hasPermission("BlockScripts.use.broadcast")) {
												List<String> clist = Blocker
														.getBlocklist(name,
																"broadcast");
												if (!clist.isEmpty()) {
													// Only the first list entry is broadcast to the
													// whole server.
													Bukkit.broadcastMessage(clist
															.get(0));
												} else {
													player.sendMessage("There is no message set");
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			player.sendMessage("this block is still on cooldown");
		}
	}

	/**
	 * Each entry is parsed as an item type id, with amount 1; a non-numeric entry throws
	 * NumberFormatException. An empty list returns null, and doAction reports that as no item set.
	 */
	private static ItemStack getitemstack(String name,
			List<String> mlist, boolean random) {
		Random gen = new Random();

		if (!mlist.isEmpty() && random) {
			int rindex = gen.nextInt(mlist.size());
			return new ItemStack(Integer.parseInt(mlist.get(rindex)), 1);
		} else {
			if (!mlist.isEmpty() && !random) {
				return new ItemStack(Integer.parseInt(mlist.get(
						Blocker.getIndex(name, "spawnitem", mlist.size())) ), 1);
			}
		}
		return null;
	}

	public static void teleport(String pname, Location loc) {
		saveteleport(Bukkit.getPlayer(pname), loc);

	}

	/**
	 * The mob name is upper-cased before EntityType.fromName looks it up.
	 */
	public static void Spawn(Location loc, String mname) {
		loc.getWorld().spawnEntity(loc,
				EntityType.fromName(mname.toUpperCase()));
	}

	/**
	 * Per block name, the names or locations its once option has already used.
	 */
	public static Map<String, List<String>> had = new HashMap<String, List<String>>();

	/**
	 * Every name gets a list of its own, so the names one block used do not count for another.
	 */
	public static void sethad() {
		Object[] bnames = Blocker.getBlocknames().toArray();
		for (int i = 0; i < bnames.length; i++) {
			had.put((String) bnames[i], new ArrayList<String>());
		}
	}

	/**
	 * realist keeps the listed names that are registered blocks. medlist keeps the candidates: all
	 * of realist without once, or only the names not yet in had with once. Example: list [A,B,C],
	 * C unregistered, once, had [A]. Then realist is [A,B] and medlist is [B]; B is returned and
	 * recorded, and the next call returns null. The result is also null when no listed name is
	 * registered.
	 */
	public static String getActivateName(String bname,
			List<String> mlist, boolean random, boolean once) {
		int size = mlist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		List<String> old = had.get(bname);
		String bnamer = null;
		for (int j = 0; j < size; j++) {
			if (bnames.contains(mlist.get(j))) {
				realist.add(mlist.get(j));

				// With once, only names not yet used are candidates.
				if (!old.contains(mlist.get(j)) && once) {
					medlist.add(mlist.get(j));
				} else if (!once) {
					medlist.add(mlist.get(j));
				}
			}
		}
		if (random && !realist.isEmpty()) {
			// The default of 0 is read only when medlist is non-empty.
			int rindex = 0;
			if (!medlist.isEmpty()) {
				rindex = gen.nextInt(medlist.size());
				bnamer = medlist.get(rindex);
			}
			if (once) {
				if (!medlist.isEmpty()) {
					old.add(medlist.get(rindex));
					had.put(bname, old);
				}
			}

			return bnamer;
		} else {
			if (!random && !realist.isEmpty()) {
				if (!medlist.isEmpty()) {
					bnamer = medlist.get(Blocker.getIndex(bname, "activateblock", medlist
							.size()));
				}
				if (once) {
					if (!medlist.isEmpty()) {
						old.add(bnamer);
						had.put(bname, old);
					}
				}
				return bnamer;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same selection rule as getitemstack, but returns the raw mob name string.
	 */
	public static String getEntName(String bname,
			List<String> mlist, boolean random) {
		Random gen = new Random();
		if (!mlist.isEmpty() && random) {
			int rindex = gen.nextInt(mlist.size());
			return mlist.get(rindex);
		} else {
			if (!mlist.isEmpty() && !random) {
				return mlist.get(Blocker.getIndex(bname, "spawnmob", mlist.size()));

			}
		}
		return null;
	}

	/**
	 * Entries are parsed as block type ids. With an empty list the block's own id is returned, not
	 * a list entry.
	 */
	public static int getblockid(String bname, List<String> mlist,
			boolean random) {
		int bid = Blocker.getBlockid(bname);
		Random gen = new Random();
		if (!mlist.isEmpty() && random) {
			int rindex = gen.nextInt(mlist.size());
			return Integer.parseInt(mlist.get(rindex));
		} else {
			if (!mlist.isEmpty() && !random) {
				return Integer.parseInt(mlist.get(Blocker.getIndex(bname, "changeblock",
						mlist.size())));

			}
		}
		return bid;
	}

	/**
	 * Unlike getActivateName, candidates always exclude the names in had, whether or not once is
	 * set. A block with no had entry gets no candidates, so the result is null and doAction says
	 * no block is left.
	 */
	public static Location getlocation(String bname, List<String> blist,
			boolean random, boolean once) {
		int size = blist.size();
		Set<String> bnames = Blocker.getBlocknames();
		List<String> realist = new ArrayList<String>();
		List<String> medlist = new ArrayList<String>();
		Random gen = new Random();
		List<String> old = had.get(bname);
		for (int j = 0; j < size; j++) {
			if (bnames.contains(blist.get(j))) {
				realist.add(blist.get(j));
				// get a list what hasn't been used
				if (old != null) {
					if (!old.contains(blist.get(j))) {
						medlist.add(blist.get(j));
					}
				}
			}
		}
		if (random && !realist.isEmpty()) {
			int rindex = 0;
			if (!medlist.isEmpty()) {
				rindex = gen.nextInt(medlist.size());
			}
			Location loc = null;
			if (!medlist.isEmpty()) {
				loc = Blocker.getBlockLoc(medlist.get(rindex));
			}

			if (once) {
				if (!medlist.isEmpty()) {
					// Records every name registered at the chosen location, so other names sharing
					// that spot are excluded as well.
					List<String> names = Blocker.getBlockname(loc);
					for (String name : names) {
						old.add(name);
						had.put(bname, old);
					}
				}
			}
			return loc;
		} else {
			if (!random && !realist.isEmpty()) {
				Location loc = null;
				if (!medlist.isEmpty()) {
					loc = Blocker.getBlockLoc(medlist.get(Blocker.getIndex(bname, "teleport",
							medlist.size())));
				}
				if (once) {
					if (!medlist.isEmpty()) {
						List<String> names = Blocker.getBlockname(loc);
						for (String name : names) {
							old.add(name);
							had.put(bname, old);
						}
					}
				}
				return loc;
			}

		}
		return null;
	}

	/**
	 * Teleports only if the feet block and the head block above it both have type id 0; otherwise
	 * the player gets a message.
	 */
	public static void saveteleport(Player player, Location loc) {
		boolean hasported = false;
		// locfeet is a copy of loc one block lower, so loc stays at the head.
		Location locfeet = loc.clone();
		locfeet.setY(loc.getBlockY() - 1);
		if (loc.getBlock().getTypeId() == 0) {
			if (locfeet.getBlock().getTypeId() == 0) {
				// Centres the player in the block's X and Z before teleporting.
				locfeet.setX(locfeet.getBlockX() + .5);
				locfeet.setZ(locfeet.getBlockZ() + .5);
				player.teleport(locfeet);
				hasported = true;
			}
		}
		if (!hasported) {
			player.sendMessage("There is something wrong with the location please ask an admin for help or check if something is obstructing it");
		}
	}

}
