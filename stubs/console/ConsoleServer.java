// Stand-in for a Bukkit server console: loads the plug-in by its plugin.yml and takes the lines in README.md.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.Block;
import net.minecraft.server.Item;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	public static void main(String[] argv) throws Exception {
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		String name = (String) description.get("name");
		new Block(1, "Stone");
		new Item(264, "Diamond");
		new Item(265, "Iron Ingot");
		new Item(276, "Diamond Sword");
		Server server = new Server();
		Bukkit.setServer(server);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, name, new File("plugins", name));
		plugin.onEnable();
		Map<String, World> worlds = new HashMap<String, World>();
		CommandSender console = new CommandSender("console");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ){
			String[] w = line.trim().split("\\s+");
			Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
			try{
				if(w[0].equals("join")){
					server.players.put(w[1], new Player(w[1], new Location(worlds.computeIfAbsent(w.length > 5 ? w[5] : "world", k -> new World()), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))));
				}else if(w[0].equals("quit")){
					// Here the player leaves the map before the quit event runs, whereas in Bukkit
					// a quitting player is still online while its quit handlers run.
					server.players.remove(w[1]);
					server.getPluginManager().callEvent(new PlayerQuitEvent(player));
				}else if(w[0].equals("give")){
					ItemStack is = new ItemStack(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					if(w.length > 4) is.setDurability(Short.parseShort(w[4]));
					player.getInventory().addItem(is);
				}else if(w[0].equals("hold")){
					player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				}else if(w[0].equals("perm")){
					player.permissions.add(w[2]);
				}else if(w[0].equals("inv")){
					for(int i = 0; i < 36; i++){
						if(player.getInventory().getItem(i) != null) console.sendMessage(w[1] + " slot " + i + ": " + player.getInventory().getItem(i));
					}
				}else if(w.length > 1 && w[1].startsWith("/")){
					CommandSender sender = w[0].equals("console") ? console : server.getPlayer(w[0]);
					String label = w[1].substring(1);
					if(!commands.containsKey(label)){
						sender.sendMessage("Unknown command. Type \"help\" for help.");
					}else if(!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, 2, w.length))){
						sender.sendMessage(String.valueOf(commands.get(label).get("usage")).replace("<command>", label));
					}
				}else if(!w[0].isEmpty()){
					console.sendMessage("Unknown line: " + line);
				}
			}catch(RuntimeException e){
				console.sendMessage(line + ": " + e);
			}
		}
		plugin.onDisable();
	}
}
