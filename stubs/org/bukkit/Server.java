// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	public Map<String, Player> players = new HashMap<String, Player>();
	private PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		// Exact-name lookup; Bukkit's getPlayer also matches a name prefix, ignoring case.
		return players.get(name);
	}
}
