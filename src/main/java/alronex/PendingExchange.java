/*
 * Holds one two-player trade and moves it through its steps. The constructor snapshots the
 * offerer's held stack (id, amount, durability) and sends the offer. The target's accept then
 * snapshots whatever the target holds, possibly nothing, as the counter-offer, and the offerer's
 * accept finally checks both inventories and swaps the stacks. A refusal, a failed check or a
 * completed swap sets exchangingFinished, after which isInTransaction matches no player, so Main
 * treats the exchange as gone.
 */
package alronex;

import java.util.List;

import net.minecraft.server.Block;
import net.minecraft.server.Item;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PendingExchange {
	public Player offersPlayer;
	public Player targetPlayer;
	/**
	 * Snapshot of the offerer's held stack taken at construction; the swap later searches the
	 * inventory for this exact stack rather than reading the hand again.
	 */
	public int offersItemId;
	public int offersItemAmount;
	public short offersItemMetaData;
	/**
	 * A targetItemAmount of 0 means the target counter-offered nothing; the blacklist path in
	 * targetAccept also resets it to 0.
	 */
	public int targetItemId = 0;
	public int targetItemAmount = 0;
	public short targetItemMetaData;
	public boolean offersAccepted;
	public boolean targetAccepted;
	public boolean exchangingFinished = false;
	List<Integer> blacklist;
	public PendingExchange(Player offersPlayer, Player targetPlayer, List<Integer> blacklist){
		this.offersPlayer = offersPlayer;
		this.targetPlayer = targetPlayer;
		this.blacklist = blacklist;
		// Type id 0 is an empty hand, so the exchange is finished before any message is sent.
		if(this.offersPlayer.getInventory().getItemInHand().getTypeId() == 0){
			destroyPendingExchange();
			return;
		}
		offersItemId = this.offersPlayer.getInventory().getItemInHand().getTypeId();
		offersItemAmount = this.offersPlayer.getInventory().getItemInHand().getAmount();
		offersItemMetaData = this.offersPlayer.getInventory().getItemInHand().getDurability();
		// Holders of exchange.no-blacklist may offer listed IDs.
		if(blacklist.contains(offersItemId) && !offersPlayer.hasPermission("exchange.no-blacklist")){
			offersPlayer.sendMessage(ChatColor.RED+"You can't trade this item.");
			this.destroyPendingExchange();
			return;
		}
		offersAccepted = false;
		targetAccepted = false;
		String itemName = getItemName(offersItemId);
		targetPlayer.sendMessage(ChatColor.GOLD+"*********************");
		targetPlayer.sendMessage(offersPlayer.getDisplayName()+ChatColor.GOLD+" offers you "+offersItemAmount+" of "+itemName+"(ID:"+offersItemId+") for item you hold.");
		targetPlayer.sendMessage(ChatColor.GOLD+"Type /ex-accept or /ex-refuse");
		targetPlayer.sendMessage(ChatColor.GOLD+"*********************");
		offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.GOLD+" got you offer. Now wait for accept.");
		
	}
	private String getItemName(int id){
		// IDs up to 255 are looked up in the block table and higher ones in the item table, both
		// indexed by id.
		if(id<=255){
			Block b = Block.byId[id];
			return b.getName();
		}else{
			Item i = Item.byId[id];
			return i.getName();
		}		
	}
	public void accept(String playerName){
		// The target's name is checked first; a name matching neither player does nothing.
		if(playerName.equals(targetPlayer.getName()))targetAccept();
		else if(playerName.equals(offersPlayer.getName()))offersAccept();
	}
	public void refuse(String playerName){
		if(playerName.equals(targetPlayer.getName()))targetRefuse();
		else if(playerName.equals(offersPlayer.getName()))offersRefuse();
	}
	public boolean isInTransaction(String playerName){
		if(exchangingFinished)return false;
		if(playerName.equals(offersPlayer.getName()) || playerName.equals(targetPlayer.getName()))return true;
		else return false;
	}
	public void offersAccept(){
		// The offerer can complete the trade only after the target has accepted; until then
		// nothing changes and the exchange stays live.
		if(!targetAccepted){
			offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.RED+" needs to accept/refuse first!");
			return;
		}else{
			offersPlayer.sendMessage(ChatColor.GOLD+"You have accepted the re-offer.");
			targetPlayer.sendMessage(offersPlayer.getDisplayName()+ChatColor.GOLD+" accepted your re-offer!");
		}
		int targetSlot = 0;
		ItemStack is ;
		// With a counter-offer, slots 0 to 35 are searched for a stack equal to one rebuilt from
		// the recorded id, amount and durability, and that slot is remembered. With no
		// counter-offer, the target instead needs at least one empty slot to receive the item.
		// Reaching slot 35 without success finishes the exchange.
		if(targetItemAmount!=0){
			is = new ItemStack(targetItemId, targetItemAmount);
			is.setDurability(targetItemMetaData);
			for(int i=0;i<36;i++){
				if(targetPlayer.getInventory().getItem(i)!=null && targetPlayer.getInventory().getItem(i).equals(is)){
					targetSlot=i;
					break;
				}
				if(i==35){
					targetPlayer.sendMessage(ChatColor.RED+"You dont have required items!");
					offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.RED+" doesnt have required items!");
					destroyPendingExchange();
					return;
				}
			}
		}else{
			for(int i=0;i<36;i++){
				if(targetPlayer.getInventory().getItem(i)==null)break;
				if(i==35){
					targetPlayer.sendMessage(ChatColor.RED+"You dont have space in your inventory!");
					offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.RED+" doesnt have required space in the inventory!");
					destroyPendingExchange();
					return;
				}
			}
		}
		
		ItemStack is2 = new ItemStack(offersItemId, offersItemAmount);
		is2.setDurability(offersItemMetaData);
		// Both slots are cleared only after the offerer's stack is also found, so a failure here
		// leaves both inventories untouched.
		for(int i=0;i<36;i++){
			if(offersPlayer.getInventory().getItem(i)!=null && offersPlayer.getInventory().getItem(i).equals(is2)){
				offersPlayer.getInventory().clear(i);
				// the target only gives something up when it offered an item
				if(targetItemAmount!=0) targetPlayer.getInventory().clear(targetSlot);
				break;
			}
			if(i==35){
				targetPlayer.sendMessage(offersPlayer.getDisplayName()+ChatColor.RED+" doesnt have required items!");
				offersPlayer.sendMessage(ChatColor.RED+"You dont have required items!");
				destroyPendingExchange();
				return;
			}
		}
		if(targetItemAmount!=0){
			is = new ItemStack(targetItemId, targetItemAmount);
			is.setDurability(targetItemMetaData);
			offersPlayer.getInventory().addItem(is);
		}
		// Both players receive stacks rebuilt from the recorded snapshots, not the objects that
		// were removed from the slots.
		targetPlayer.getInventory().addItem(is2);
		offersPlayer.sendMessage(ChatColor.GREEN+"Exchanging success.");
		targetPlayer.sendMessage(ChatColor.GREEN+"Exchanging success.");
		destroyPendingExchange();
	}
	public void targetAccept(){
		// A second accept by the target is rejected, so the recorded counter-offer cannot be
		// replaced.
		if(targetAccepted){
			targetPlayer.sendMessage(ChatColor.RED+" you have already accepted the offert!");
			return;
		}
		if(targetPlayer.getInventory().getItemInHand().getTypeId() != 0){
			targetItemId = targetPlayer.getInventory().getItemInHand().getTypeId();
			targetItemAmount = targetPlayer.getInventory().getItemInHand().getAmount();
			targetItemMetaData = targetPlayer.getInventory().getItemInHand().getDurability();
			// A blacklisted counter-offer leaves targetAccepted false and the amount at 0, so the
			// target can switch items and accept again.
			if(blacklist.contains(targetItemId) && !targetPlayer.hasPermission("exchange.no-blacklist")){
				targetPlayer.sendMessage(ChatColor.RED+"You can't trade this item.");
				targetItemAmount = 0;
				return;
			}
			String itemName = getItemName(targetItemId);
			targetPlayer.sendMessage(ChatColor.GOLD+"You have accepted the offer with "+targetItemAmount+" of "+itemName+"(ID:"+targetItemId+")");
			targetPlayer.sendMessage(ChatColor.GOLD+"Now wait for "+offersPlayer.getName()+" to accept.");
			offersPlayer.sendMessage(ChatColor.GOLD+"*********************");
			offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.GOLD+" have accepted your offer with "+targetItemAmount+" of "+itemName+"(ID:"+targetItemId+")");
			offersPlayer.sendMessage(ChatColor.GOLD+"Type /ex-accept or /ex-refuse");
			offersPlayer.sendMessage(ChatColor.GOLD+"*********************");
		}else{
			targetPlayer.sendMessage(ChatColor.GOLD+"You have accepted the offer with nothing.");
			targetPlayer.sendMessage(ChatColor.GOLD+"Now wait for "+offersPlayer.getName()+" to accept.");
			offersPlayer.sendMessage(ChatColor.GOLD+"*********************");
			offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.GOLD+" have accepted your offer with nothing.");
			offersPlayer.sendMessage(ChatColor.GOLD+"Type /ex-accept or /ex-refuse");
			offersPlayer.sendMessage(ChatColor.GOLD+"*********************");			
		}
		targetAccepted = true;
	}
	public void offersRefuse(){
		// Before the target accepts, the offerer refusing withdraws the offer; afterwards it
		// refuses the counter-offer. Either way the exchange ends.
		if(!targetAccepted){
			targetPlayer.sendMessage(offersPlayer.getDisplayName()+ChatColor.RED+" have canceled offer!");
			offersPlayer.sendMessage(ChatColor.GOLD+"You have canceled your offer.");
			destroyPendingExchange();
			return;
		}
		targetPlayer.sendMessage(offersPlayer.getDisplayName()+ChatColor.RED+" refused your re-offer!");
		offersPlayer.sendMessage(ChatColor.GOLD+"You have refused "+targetPlayer.getName()+" re-offer.");
		destroyPendingExchange();
	}
	public void targetRefuse(){
		// After accepting, the target refusing withdraws its counter-offer, which also ends the
		// whole exchange.
		if(targetAccepted){
			offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.RED+" have canceled offer!");
			targetPlayer.sendMessage(ChatColor.GOLD+"You canceled your offer.");
			destroyPendingExchange();
			return;
		}
		offersPlayer.sendMessage(targetPlayer.getDisplayName()+ChatColor.RED+" have refused your offer!");
		targetPlayer.sendMessage(ChatColor.GOLD+"You have refused the offer.");
		destroyPendingExchange();
	}
	public void destroyPendingExchange(){
		// Only sets the flag; Main removes finished entries from its list when it next handles an
		// accept or refuse for them.
		exchangingFinished = true;
	}
}
