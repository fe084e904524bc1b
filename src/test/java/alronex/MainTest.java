/*
 * Tests the exchange plug-in's Main on the stub Bukkit server by sending command lines through
 * onCommand and checking inventories and printed text. Each test starts with alice, bob and carol
 * in one World at x 0, 10 and 500. Alice holds 5 of item 264 and bob holds 3 of item 265 with
 * durability 7, both in slot 0. Messages are matched in the captured System.out, where the stub
 * CommandSender prints each one as "[name] message".
 */
package alronex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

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
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	/**
	 * A fresh folder per test serves as the plug-in's data folder, so one test's config.yml never
	 * reaches another.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private PrintStream stdout = System.out;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server = new Server();
	private Main main;
	private World world = new World();
	/**
	 * Field initializers run in declaration order, so server and world must stay declared above
	 * these join calls, or join would find server still null.
	 */
	private Player alice = join("alice", 0);
	private Player bob = join("bob", 10);
	private Player carol = join("carol", 500);

	@Before
	public void setUp() throws Exception {
		System.setOut(new PrintStream(out, true));
		// Registers the item names that the offer text uses, as in "5 of Diamond(ID:264)".
		new Item(264, "Diamond");
		new Item(265, "Iron Ingot");
		Bukkit.setServer(server);
		// No config file is written here, so the plug-in creates the default one that
		// enableWritesAndReadsConfig reads back.
		enable(null);
		alice.getInventory().addItem(stack(264, 5, 0));
		bob.getInventory().addItem(stack(265, 3, 7));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/**
	 * The file is written before the new Main is built, because the stub JavaPlugin reads
	 * config.yml on the first getConfig call.
	 */
	private void enable(String config) throws Exception {
		if(config != null) Files.write(new File(folder.getRoot(), "config.yml").toPath(), config.getBytes());
		main = new Main();
		main.init(server, "Exchange", folder.getRoot());
		main.onEnable();
	}

	private Player join(String name, double x) {
		Player player = new Player(name, new Location(world, x, 64, 0));
		server.players.put(name, player);
		return player;
	}

	private ItemStack stack(int id, int amount, int damage) {
		ItemStack is = new ItemStack(id, amount);
		is.setDurability((short) damage);
		return is;
	}

	/**
	 * Splits on single spaces: the first word is both command name and label and the rest are
	 * args, so "exchange" alone gives an empty array.
	 */
	private boolean run(CommandSender sender, String line) {
		String[] w = line.split(" ");
		return main.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	/**
	 * Searches all output since the start or the last out.reset(), so a message printed earlier
	 * also satisfies a later check.
	 */
	private void told(String message) {
		assertTrue(out.toString(), out.toString().contains(message));
	}

	@Test
	public void enableWritesAndReadsConfig() throws Exception {
		assertEquals("blacklist: []", new String(Files.readAllBytes(new File(folder.getRoot(), "config.yml").toPath())).trim());
		// Radius 1000 puts carol, 500 blocks away, in reach, so the only check left to fail is the
		// blacklisted item 264 in alice's hand.
		enable("blacklist: [264]\nradius: 1000\n");
		run(alice, "exchange carol");
		told("[alice] You can't trade this item.");
	}

	@Test
	public void exchangeSwapsStacks() {
		run(alice, "exchange bob");
		run(bob, "ex-accept");
		run(alice, "ex-accept");
		assertEquals(stack(265, 3, 7), alice.getInventory().getItem(0));
		assertEquals(stack(264, 5, 0), bob.getInventory().getItem(0));
	}

	@Test
	public void exchangeForNothing() {
		// Bob's empty hand reads as an item of id 0 and amount 0, so he offers nothing and alice's
		// slot 0 ends empty.
		bob.getInventory().clear(0);
		run(alice, "exchange bob");
		run(bob, "ex-accept");
		run(alice, "ex-accept");
		assertNull(alice.getInventory().getItem(0));
		assertEquals(stack(264, 5, 0), bob.getInventory().getItem(0));
	}

	@Test
	public void refuseEndsExchange() throws Exception {
		run(alice, "exchange bob");
		run(bob, "ex-refuse");
		run(alice, "exchange bob");
		run(alice, "ex-refuse");
		told("[bob] alice have canceled offer!");
		run(alice, "ex-accept");
		run(bob, "ex-refuse");
		told("[alice] You dont have any pending exhange.");
		told("[bob] You dont have any pending exhange.");
		assertEquals(stack(264, 5, 0), alice.getInventory().getItem(0));
		assertEquals(stack(265, 3, 7), bob.getInventory().getItem(0));
		// Bob's quit event must clear this pending exchange, or the offer after he rejoins would
		// not reach him.
		run(alice, "exchange bob");
		server.getPluginManager().callEvent(new PlayerQuitEvent(bob));
		join("bob", 10);
		out.reset();
		run(alice, "exchange bob");
		told("[bob] alice offers you");
	}

	@Test
	public void blacklist() throws Exception {
		enable("blacklist: [264]\n");
		alice.permissions.add("exchange.no-blacklist");
		bob.getInventory().addItem(stack(264, 2, 0));
		// Slot 1 holds bob's 2 diamonds, because addItem put them in the first empty slot after
		// his iron.
		bob.getInventory().setHeldItemSlot(1);
		run(alice, "exchange bob");
		run(bob, "ex-accept");
		told("[bob] You can't trade this item.");
		bob.getInventory().setHeldItemSlot(2);
		run(bob, "ex-accept");
		run(alice, "ex-accept");
		assertNull(alice.getInventory().getItem(0));
		assertEquals(stack(264, 2, 0), bob.getInventory().getItem(1));
		assertEquals(stack(264, 5, 0), bob.getInventory().getItem(2));
	}

	@Test
	public void offerChecks() {
		run(new CommandSender("console"), "exchange bob");
		told("[console] This command can only be run by a player!");
		assertFalse(run(alice, "exchange"));
		run(alice, "exchange dave");
		told("[alice] dave is not online!");
		run(carol, "exchange alice");
		told("[carol] You must have something in hand");
		run(alice, "exchange carol");
		told("[alice] You must be within 100 blocks");
		// Erin joins a new World, and the stub's Location.distance throws for differing worlds,
		// yet this offer must return true.
		world = new World();
		join("erin", 0);
		assertTrue(run(alice, "exchange erin"));
		run(alice, "exchange alice");
		told("[alice] You can't exchange with yourself!");
		bob.permissions.add("exchange.no-exchange");
		run(bob, "exchange alice");
		told("[bob] You dont have permission to do exchanges!");
		// With this permission alice's offer to carol, 500 blocks away, passes the 100-block
		// check.
		alice.permissions.add("exchange.no-limit");
		run(alice, "exchange carol");
		told("[carol] alice offers you 5 of Diamond(ID:264)");
	}

	@Test
	public void pendingExchangeChecks() {
		run(alice, "exchange bob");
		run(alice, "exchange bob");
		told("[alice] You already have pending exchange!");
		carol.getInventory().addItem(stack(265, 1, 0));
		carol.permissions.add("exchange.no-limit");
		run(carol, "exchange bob");
		told("[carol] bob already have pending exchange!");
		run(alice, "ex-accept");
		told("[alice] bob needs to accept/refuse first!");
	}

	@Test
	public void missingItemsOrSpace() {
		run(alice, "exchange bob");
		run(bob, "ex-accept");
		alice.getInventory().clear(0);
		run(alice, "ex-accept");
		told("[alice] You dont have required items!");
		assertEquals(stack(265, 3, 7), bob.getInventory().getItem(0));
		alice.getInventory().addItem(stack(264, 5, 0));
		bob.getInventory().clear(0);
		run(alice, "exchange bob");
		run(bob, "ex-accept");
		// 36 stone stacks fill every slot, including slot 0 cleared above, leaving no room for
		// alice's diamonds.
		for(int i = 0; i < 36; i++) bob.getInventory().addItem(stack(1, 1, 0));
		run(alice, "ex-accept");
		told("[bob] You dont have space in your inventory!");
		assertEquals(stack(264, 5, 0), alice.getInventory().getItem(0));
	}
}
