/*
 * Turns the exchange, ex-accept and ex-refuse commands into PendingExchange objects, and routes
 * later accepts or refusals to the one live exchange a player is in. The exchanges list is the
 * shared registry. The exchange command adds to it, accept and refuse remove an entry once its
 * exchangingFinished flag is set, and a quitting player's entry is dropped. The blacklist of item
 * IDs is read from config on enable, and that same list is handed to every new exchange.
 */
package alronex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	private String version = "0.2";
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// copyDefaults plus saveConfig writes an empty blacklist key to the config file when it is
		// absent; getIntegerList then reads the stored IDs back.
		getConfig().addDefault("blacklist", new ArrayList());
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		blacklist = getConfig().getIntegerList("blacklist");
		if(blacklist == null) blacklist = new ArrayList<Integer>();
	}
	
	public void onDisable() {
		this.getLogger().info("Plugin v."+version+" disabled!");
	}
	
	private List<PendingExchange> exchanges = new ArrayList();
	private List<Integer> blacklist = new ArrayList<Integer>();
		
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
		    player = (Player) sender;
		    // This permission blocks all three commands, not only exchange.
		    if(player.hasPermission("exchange.no-exchange")){
				sender.sendMessage(ChatColor.RED+"You dont have permission to do exchanges!");
				return true;		    	
		    }
			if (cmd.getName().equalsIgnoreCase("exchange")) {
				if(args.length != 1) return false;
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					sender.sendMessage(ChatColor.RED+args[0]+" is not online!");
					return true;
				}
				if (player.getInventory().getItemInHand().getTypeId() == 0) {
					sender.sendMessage(ChatColor.RED+"You must have something in hand to offer!");
					return true;
				}
				// Players in different worlds are always out of range. Otherwise the straight-line
				// distance is compared with the radius setting, which defaults to 100, so players
				// 150 blocks apart are refused unless the offerer has exchange.no-limit.
				if ((player.getLocation().getWorld() != target.getLocation().getWorld() || player.getLocation().distance(target.getLocation()) > getConfig().getInt("radius", 100))
						&& !player.hasPermission("exchange.no-limit")) {
					sender.sendMessage(ChatColor.RED+"You must be within "+getConfig().getInt("radius", 100)+" blocks to the target player.");
					return true;
				}				
				// Finished exchanges still in the list are skipped here, because isInTransaction
				// returns false for them.
				for(PendingExchange pe:exchanges){
					if(pe.isInTransaction(player.getName())){
						sender.sendMessage(ChatColor.RED+"You already have pending exchange! Type /ex-refuse.");
						return true;
					}
					if(pe.isInTransaction(target.getName())){
						sender.sendMessage(ChatColor.RED+target.getName()+" already have pending exchange!");
						return true;
					}
				}
				if(target == player){ 
					sender.sendMessage(ChatColor.RED+"You can't exchange with yourself!");
					return true;
				}
				// The constructor messages both players itself, and may mark the exchange finished
				// at once, for example for a blacklisted item.
				exchanges.add(new PendingExchange(player, target, blacklist));
				return true;
			}
			if (cmd.getName().equalsIgnoreCase("ex-accept")) {
				for(Iterator<PendingExchange> it = exchanges.iterator(); it.hasNext(); ){
					PendingExchange pe = it.next();
					if(pe.isInTransaction(player.getName())){
						pe.accept(player.getName());
						// Only a finished exchange is dropped; after the target's first accept it
						// stays listed, waiting for the offerer.
						if(pe.exchangingFinished){
							it.remove();
						}
						return true;
					}
				}
				player.sendMessage(ChatColor.RED+ "You dont have any pending exhange.");
				return true;
			}
			if (cmd.getName().equalsIgnoreCase("ex-refuse")) {
				for(Iterator<PendingExchange> it = exchanges.iterator(); it.hasNext(); ){
					PendingExchange pe = it.next();
					if(pe.isInTransaction(player.getName())){
						pe.refuse(player.getName());
						if(pe.exchangingFinished){
							it.remove();
						}
						return true;
					}
				}
				player.sendMessage(ChatColor.RED+ "You dont have any pending exhange.");
				return true;
			}
		}else{
			sender.sendMessage("This command can only be run by a player!");
			return true;
		}
		return false;
	}
	
	public void endExchange(PendingExchange pe){
		exchanges.remove(pe);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		// Returning right after the removal keeps the for-each loop from advancing over the
		// changed list. The exchange is only removed, not marked finished, and neither player is
		// messaged.
		for(PendingExchange pe:exchanges){
			if(pe.isInTransaction(event.getPlayer().getName())){
				endExchange(pe);
				return;
			}
		}
	}
}
