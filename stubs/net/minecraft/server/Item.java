// Stand-in for the Minecraft server.
package net.minecraft.server;

public class Item {
	public static Item[] byId = new Item[32000];
	private String name;

	public Item(int id, String name) {
		this.name = name;
		byId[id] = this;
	}

	public String getName() {
		return name;
	}
}
