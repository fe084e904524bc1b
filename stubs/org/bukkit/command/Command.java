// Stand-in for the Bukkit API; not part of the plug-in.
package org.bukkit.command;

public class Command {
	private String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
