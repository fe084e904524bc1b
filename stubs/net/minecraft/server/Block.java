// Stand-in for the Minecraft server.
package net.minecraft.server;

public class Block {
	public static Block[] byId = new Block[256];
	private String name;

	public Block(int id, String name) {
		this.name = name;
		byId[id] = this;
	}

	public String getName() {
		return name;
	}
}
