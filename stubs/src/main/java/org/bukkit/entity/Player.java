// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    /** Lowers the health, never below 0. */
    void damage(int amount);

    String getDisplayName();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    PlayerInventory getInventory();

    /** An AIR stack when the hand is empty. */
    ItemStack getItemInHand();

    /** The block the player looks at; transparent and range are not used by the stand-in. */
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

    boolean hasPlayedBefore();

    boolean isOp();

    void setOp(boolean value);

    void openInventory(Inventory inventory);

    /** Runs the command line (without its slash) as if the player typed it. */
    boolean performCommand(String command);

    void setBedSpawnLocation(Location location);
}
