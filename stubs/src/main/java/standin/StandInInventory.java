// Stand-in for the Bukkit server (stubs/): a plain in-memory server written from this project's calls, not from Bukkit's source.
package standin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * 36 slots, the first being the hand, and four armour slots.
 */
public class StandInInventory implements PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private final ItemStack[] armour = new ItemStack[4];
    static final List<String> SLOTS = Arrays.asList("helmet", "chestplate", "leggings", "boots");

    /** Puts the stack in the first empty slot; false when there is none. */
    boolean addItem(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** The armour slots themselves, named as in SLOTS. */
    ItemStack[] armour() {
        return armour;
    }

    /** Empties the armour slots too. */
    public void clear() {
        Arrays.fill(items, null);
        Arrays.fill(armour, null);
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) {
            items[i] = i < contents.length ? contents[i] : null;
        }
    }

    public ItemStack getHelmet() {
        return armour[0];
    }

    public ItemStack getChestplate() {
        return armour[1];
    }

    public ItemStack getLeggings() {
        return armour[2];
    }

    public ItemStack getBoots() {
        return armour[3];
    }

    public void setHelmet(ItemStack item) {
        armour[0] = item;
    }

    public void setChestplate(ItemStack item) {
        armour[1] = item;
    }

    public void setLeggings(ItemStack item) {
        armour[2] = item;
    }

    public void setBoots(ItemStack item) {
        armour[3] = item;
    }
}
