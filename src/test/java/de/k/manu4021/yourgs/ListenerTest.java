/*
 * Fires Bukkit and ChestShop events straight into the server's plugin manager and checks whether
 * YourGS's listeners cancel them or change the player. The two helpers carry every animal check:
 * one dispatches and reads the cancelled state, the other first puts an item in the player's hand,
 * since what a right-click on an animal may do depends on that item. The cases cover hunger for
 * building outside a bought region, animals in someone else's locked region, and chest shop signs.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Acrobot.ChestShop.Events.PreShopCreationEvent;
import com.Acrobot.ChestShop.Events.PreTransactionEvent;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import java.util.Arrays;

import org.junit.Test;

public class ListenerTest extends ServerTestCase {

	/**
	 * Every listener registered for the event's type runs before the cancelled state is read, so
	 * true means the event ended up cancelled.
	 */
	private boolean cancelled(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * The item is set before the event is built and fired, so the listener sees it in hand.
	 */
	private boolean rightClickCancelled(Player p, Entity entity, Material inHand) {
		p.setItemInHand(new ItemStack(inHand));
		return cancelled(new PlayerInteractEntityEvent(p, entity));
	}

	@Test
	public void diggingAndBuildingOutsideABoughtRegionCostFood() {
		Player p = op("Steve", 0, 0, 250);
		// With the hunger setting at its default, breaking costs nothing and food stays at 20.
		server.getPluginManager().callEvent(new BlockBreakEvent(p));
		assertEquals(20, p.getFoodLevel());
		run(p, "/gs cconfig setting hungerOnDigInNoboughtRegion boolean true");
		server.getPluginManager().callEvent(new BlockBreakEvent(p));
		server.getPluginManager().callEvent(new BlockPlaceEvent(p));
		// With the setting on, one break and one place each cost a point: 20 - 2 = 18.
		assertEquals(18, p.getFoodLevel());

		// In creative mode, and later inside the player's own bought chunk, nothing is taken; the
		// unchanged 18 at the end proves both.
		p.setGameMode(GameMode.CREATIVE);
		server.getPluginManager().callEvent(new BlockBreakEvent(p));
		p.setGameMode(GameMode.SURVIVAL);
		run(p, "/gs buy");
		server.getPluginManager().callEvent(new BlockPlaceEvent(p));
		assertEquals(18, p.getFoodLevel());
	}

	@Test
	public void animalsInALockedRegionOfSomeoneElseAreProtected() {
		Player owner = op("Steve", 0, 0, 250);
		run(owner, "/gs buy");
		Player p = player("Alex", 0, 0, 0);
		// Alex holds no nodes and is neither owner nor member of Steve's fresh, locked region; the
		// refusal also reaches him as his first message.
		assertTrue(cancelled(new PlayerShearEntityEvent(p)));
		assertEquals("§4You don't have permission for this area.", p.getMessages().get(0));
		assertTrue(rightClickCancelled(p, new Sheep(), Material.AIR));
		assertTrue(rightClickCancelled(p, new Cow(), Material.BUCKET));
		// An empty hand on a cow is let through while a bucket on it is stopped, so for cows the
		// held item decides.
		assertFalse(rightClickCancelled(p, new Cow(), Material.AIR));
		assertTrue(rightClickCancelled(p, new MushroomCow(), Material.BOWL));
		assertTrue(rightClickCancelled(p, new Pig(), Material.AIR));
		assertTrue(rightClickCancelled(p, new Villager(), Material.AIR));
		assertTrue(cancelled(new EntityDamageByEntityEvent(p, new Cow())));
		// Only a player as attacker is stopped; a pig hurting a cow in the same region is not.
		assertFalse(cancelled(new EntityDamageByEntityEvent(new Pig(), new Cow())));

		// The owner is stopped by none of these checks.
		assertFalse(cancelled(new EntityDamageByEntityEvent(owner, new Cow())));
		assertFalse(rightClickCancelled(owner, new Pig(), Material.AIR));
	}

	@Test
	public void membersUnlockedRegionsAndTheStarNodeAreNotStopped() {
		Player owner = op("Steve", 0, 0, 250);
		run(owner, "/gs buy");
		Player star = player("Bob", 0, 0, 0, "yourgs.*");
		// The yourgs.* node lets shearing and right-clicks through, yet hitting a sheep is still
		// cancelled while the region is locked; only after the unlock below does the same hit
		// pass.
		assertFalse(cancelled(new PlayerShearEntityEvent(star)));
		assertFalse(rightClickCancelled(star, new Pig(), Material.AIR));
		assertTrue(cancelled(new EntityDamageByEntityEvent(star, new Sheep())));

		Player member = player("Alex", 0, 0, 0);
		// Being added as a member is enough for Alex's shearing to pass while the region is still
		// locked.
		run(owner, "/gs add Alex");
		assertFalse(cancelled(new PlayerShearEntityEvent(member)));
		run(owner, "/gs unlock");
		assertFalse(rightClickCancelled(star, new Pig(), Material.AIR));
		assertFalse(cancelled(new EntityDamageByEntityEvent(star, new Sheep())));
	}

	@Test
	public void chestShopsOnlyInBoughtRegionsThatAllowThem() {
		Player p = player("Steve", 0, 0, 500, "yourgs.buy", "yourgs.cconfig", "yourgs.flag");
		// The sign block lies inside chunk (0,0), where the player stands.
		Block block = p.getWorld().getBlockAt(3, 64, 3);
		block.setTypeId(63);
		PreShopCreationEvent creation = new PreShopCreationEvent(p, new Sign(block));
		server.getPluginManager().callEvent(creation);
		// Without a bought region the creation is refused, the sign block is set to type 0 and the
		// player is told why.
		assertEquals(PreShopCreationEvent.CreationOutcome.OTHER, creation.getOutcome());
		assertEquals(0, block.getTypeId());
		assertTrue(p.getMessages().contains(message("chestShopOnNoBoughtGS")));

		run(p, "/gs buy");
		// After buying and enabling the setting the region's chest shop flag is still false, so
		// creation is refused with only the chestShopsDenied message (hence the clear before) and
		// trading at the sign is cancelled.
		run(p, "/gs cconfig setting chestShopFlag string enabled");
		block.setTypeId(63);
		p.getMessages().clear();
		creation = new PreShopCreationEvent(p, new Sign(block));
		server.getPluginManager().callEvent(creation);
		assertEquals(PreShopCreationEvent.CreationOutcome.OTHER, creation.getOutcome());
		assertEquals(Arrays.asList(message("chestShopsDenied")), p.getMessages());
		assertTrue(cancelled(new PreTransactionEvent(new Sign(block))));

		// Allowing costs 100 of the 250 left from 500 after buying; then creation succeeds, the
		// sign stays and trades pass.
		run(p, "/gs chestshop allow");
		block.setTypeId(63);
		creation = new PreShopCreationEvent(p, new Sign(block));
		server.getPluginManager().callEvent(creation);
		assertEquals(PreShopCreationEvent.CreationOutcome.SHOP_CREATED_SUCCESSFULLY, creation.getOutcome());
		assertEquals(63, block.getTypeId());
		assertFalse(cancelled(new PreTransactionEvent(new Sign(block))));
	}

	@Test
	public void theChestShopListenerIsOnlyRegisteredWithChestShop() throws Exception {
		// Same situation as the start of the chest shop test, but on a server built with false:
		// the outcome keeps its default of success, so nothing refused it.
		server = new Server(false);
		Player p = player("Steve", 0, 0, 0);
		PreShopCreationEvent creation = new PreShopCreationEvent(p, new Sign(p.getWorld().getBlockAt(3, 64, 3)));
		server.getPluginManager().callEvent(creation);
		assertEquals(PreShopCreationEvent.CreationOutcome.SHOP_CREATED_SUCCESSFULLY, creation.getOutcome());
	}
}
