// Stand-in for the Bukkit API; not part of the plug-in.
package org.bukkit.command;

public class CommandSender {
	private String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// what the sender is told goes to standard output, without colour codes
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
