// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class ItemStack {
	private int typeId;
	private int amount;
	private short durability;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean equals(Object o) {
		if(!(o instanceof ItemStack)) return false;
		ItemStack is = (ItemStack) o;
		return typeId == is.typeId && amount == is.amount && durability == is.durability;
	}

	public String toString() {
		// Bukkit's ItemStack.toString uses a different format.
		return amount + " of ID:" + typeId + (durability != 0 ? ":" + durability : "");
	}
}
