// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack[] slots = new ItemStack[36];
	private int held = 0;

	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(0, 0) : slots[held];
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void clear(int slot) {
		slots[slot] = null;
	}

	/**
	 * Never merges stacks and drops the item when full; Bukkit merges and returns leftovers.
	 */
	public void addItem(ItemStack is) {
		for(int i = 0; i < slots.length; i++){
			if(slots[i] == null){
				slots[i] = is;
				return;
			}
		}
	}
}
