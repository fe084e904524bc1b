// Stand-in for the Bukkit API.
package org.bukkit.command;

public class CommandSender {
	private String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		// Printed to standard output; Bukkit delivers it to the sender.
		System.out.println("[" + name + "] " + message);
	}
}
