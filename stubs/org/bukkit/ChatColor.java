// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	RED, GOLD, GREEN;

	public String toString() {
		// This is empty here, unlike Bukkit, which gives the color code.
		return "";
	}
}
