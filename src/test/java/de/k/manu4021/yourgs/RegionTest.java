/*
 * Tests the region commands end to end on chunk-sized regions named gs_<x>_<z>_world: buying,
 * selling, members, info, list, offers and taking. Players are placed by chunk through the shared
 * helpers, and calling them again with a known name adds to that same balance, as the sums below
 * show. Results are checked in three places: the messages returned, the WorldGuard region found
 * for the player's chunk, and the per-region YAML file under plugins/YourGS/gsInfo; cornerTypes
 * also reads the blocks a purchase or sale leaves at the chunk's corners.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class RegionTest extends ServerTestCase {

	/**
	 * Reads the four corner blocks at y 0 of a chunk; for chunk (1,2) these are at x 16 or 31 with
	 * z 32 or 47.
	 */
	private static int[] cornerTypes(World world, int chunkX, int chunkZ) {
		int x = chunkX * 16, z = chunkZ * 16;
		return new int[] {world.getBlockAt(x, 0, z).getTypeId(), world.getBlockAt(x + 15, 0, z).getTypeId(),
				world.getBlockAt(x, 0, z + 15).getTypeId(), world.getBlockAt(x + 15, 0, z + 15).getTypeId()};
	}

	/**
	 * Loads the per-region file fresh from disk, so asserts see what was saved.
	 */
	private static YamlConfiguration gsInfo(String region) {
		return YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", region + ".yml"));
	}

	@Test
	public void buyMakesTheRegionHere() throws Exception {
		// Alex stands in another chunk to show that the buy broadcast reaches other players.
		Player other = player("Alex", 5, 5, 0);
		Player p = player("Steve", 1, 2, 1000, "yourgs.buy");
		// The default price is 250: 1000 - 250 leaves 750.
		assertEquals(Arrays.asList(String.format(message("broadcastBuy"), "Steve", "gs_1_2_world"), message("bought").replace("%s", "250.0")), run(p, "/gs buy"));
		assertEquals(750, balance("Steve"), 0);
		ProtectedRegion region = regionHere(p);
		assertEquals("gs_1_2_world", region.getId());
		assertTrue(region.isOwner("Steve"));
		// A new region starts with USE, TNT and POTION_SPLASH denied and its chest shop flag saved
		// as false.
		assertEquals(StateFlag.State.DENY, region.getFlag(DefaultFlag.USE));
		assertEquals(StateFlag.State.DENY, region.getFlag(DefaultFlag.TNT));
		assertEquals(StateFlag.State.DENY, region.getFlag(DefaultFlag.POTION_SPLASH));
		assertEquals("false", gsInfo("gs_1_2_world").getString("chestShopFlag"));
		// A normal buy sets all four corner blocks to type 50.
		assertTrue(Arrays.equals(new int[] {50, 50, 50, 50}, cornerTypes(p.getWorld(), 1, 2)));
		// Alex got exactly the broadcast and nothing else.
		assertEquals(Arrays.asList(String.format(message("broadcastBuy"), "Steve", "gs_1_2_world")), other.getMessages());

		// A new server object is built, and the region is still found with USE denied.
		server = new Server(true);
		assertEquals(StateFlag.State.DENY, regionHere(p).getFlag(DefaultFlag.USE));
	}

	@Test
	public void buyRules() {
		Player p = player("Steve", 0, 0, 600, "yourgs.buy");
		// The empty argument buys without changing the corner blocks, which stay at type 0.
		run(p, "/gs buy empty");
		assertTrue(Arrays.equals(new int[4], cornerTypes(p.getWorld(), 0, 0)));
		// A second buy of the same chunk is refused and charges nothing: 600 - 250 = 350.
		assertEquals(Arrays.asList(message("alreadyBought")), run(p, "/gs buy"));
		assertEquals(350, balance("Steve"), 0);

		// This call for the known name Steve takes 200 from his account, 350 - 200 = 150, and its
		// location moves p to chunk (1,0).
		p.teleport(player("Steve", 1, 0, -200).getLocation());
		// 150 is below the 250 price, so nothing is charged and no region is made.
		assertEquals(Arrays.asList(message("notEnoughMoney")), run(p, "/gs buy"));
		assertEquals(150, balance("Steve"), 0);
		assertNull(regionHere(p));

		// Without yourgs.buy the command is refused and no region is made.
		assertEquals(Arrays.asList(message("noPerm")), run(player("Alex", 2, 0, 1000), "/gs buy"));
		assertNull(regionHere(server.getPlayer("Alex")));
	}

	@Test
	public void exampleAdminBuysAnAreaOfChunks() {
		Player admin = op("ExampleAdmin", 3, 3, 1000);
		// For an op, an AxB argument buys a block of chunks from the current one toward positive x
		// and z: 2x3 from (3,3) covers x 3 to 4 and z 3 to 5.
		run(admin, "/gs buy 2x3");
		for(int x = 3; x < 5; x++)
			for(int z = 3; z < 6; z++) {
				assertTrue(regionHere(player("ExampleAdmin", x, z, 0)).isOwner("ExampleAdmin"));
				assertEquals(50, cornerTypes(admin.getWorld(), x, z)[3]);
			}
		// The chunk just past the area stays unbought.
		assertNull(regionHere(player("ExampleAdmin", 5, 3, 0)));
		run(player("Alex", 6, 3, 250, "yourgs.buy"), "/gs buy");
		// Another area buy by the admin leaves Alex's chunk (6,3) his.
		run(admin, "/gs buy 2x1");
		assertTrue(regionHere(server.getPlayer("Alex")).isOwner("Alex"));

		// Without op status and with only yourgs.buy, asking for 2x1 at (7,3) leaves (8,3)
		// unbought.
		admin.setOp(false);
		admin.addPermission("yourgs.buy");
		run(player("ExampleAdmin", 7, 3, 0), "/gs buy 2x1");
		assertTrue(regionHere(admin).isOwner("ExampleAdmin"));
		assertNull(regionHere(player("ExampleAdmin", 8, 3, 0)));
	}

	@Test
	public void sellRemovesTheRegionAndPays() {
		Player other = op("Alex", 0, 0, 0);
		Player p = op("Steve", 0, 0, 250);
		// The region is bought empty, and 250 - 250 leaves 0 before selling.
		run(p, "/gs buy empty");
		// Selling pays 150, so the balance goes from 0 to 150.
		assertEquals(message("sold").replace("%s", "150.0"), run(p, "/gs sell").get(0));
		assertEquals(150, balance("Steve"), 0);
		assertNull(regionHere(p));
		// The sale sets all four corners to type 76.
		assertTrue(Arrays.equals(new int[] {76, 76, 76, 76}, cornerTypes(p.getWorld(), 0, 0)));
		assertTrue(other.getMessages().contains(String.format(message("broadcastSell"), "Steve", "gs_0_0_world")));

		assertEquals(Arrays.asList(message("noBoughtRegion")), run(p, "/gs sell"));
		// Steve gets 100 more and buys the chunk again, so that Alex, an op but not the owner, can
		// be refused.
		run(op("Steve", 0, 0, 100), "/gs buy");
		assertEquals(Arrays.asList(message("notTheOwner")), run(other, "/gs sell"));
		assertEquals(0, balance("Alex"), 0);
	}

	@Test
	public void addAndRemoveAMember() {
		Player p = op("Steve", 0, 0, 250);
		run(p, "/gs buy");
		assertEquals(Arrays.asList(String.format(message("addMember"), "Alex")), run(p, "/gs add Alex"));
		assertTrue(regionHere(p).getMembers().contains("Alex"));
		assertEquals(Arrays.asList(String.format(message("removeMember"), "Alex")), run(p, "/gs remove Alex"));
		assertFalse(regionHere(p).getMembers().contains("Alex"));
	}

	@Test
	public void memberErrors() {
		Player p = op("Steve", 0, 0, 250);
		Player other = op("Alex", 0, 0, 0);
		// Before any purchase the member command is refused for lack of a bought region.
		assertEquals(Arrays.asList(message("noBoughtRegion")), run(p, "/gs add Alex"));
		run(p, "/gs buy");
		assertEquals(Arrays.asList("§cUsage: /gs add [Name]"), run(p, "/gs add"));
		assertEquals(Arrays.asList("§cUsage: /gs remove [Name]"), run(p, "/gs remove"));
		assertEquals(Arrays.asList(message("notTheOwner")), run(other, "/gs add Alex"));
		assertEquals(Arrays.asList(message("notTheOwner")), run(other, "/gs removeall"));
		// None of the failed calls added anyone: the member list is empty.
		assertEquals("", regionHere(p).getMembers().toPlayersString());
	}

	@Test
	public void addallAndRemoveallInBatchesOfAHundred() {
		Player admin = op("ExampleAdmin", 0, 0, 250);
		// 11x10 makes 110 regions; addall works through them in batches of a hundred, so the last
		// batch reported runs from 100 to 110.
		run(admin, "/gs buy 11x10");
		List<String> said = run(admin, "/gs addall Alex");
		assertTrue(said.contains("§ePerforming regions §f100§e-§f110"));
		// Every region in the world must now list Alex, and after the removeall -a call none may.
		for(ProtectedRegion region : YourGS.getWorldGuard().getRegionManager(admin.getWorld()).getRegions().values())
			assertTrue(region.getId(), region.getMembers().contains("Alex"));
		run(admin, "/gs removeall -a Alex");
		for(ProtectedRegion region : YourGS.getWorldGuard().getRegionManager(admin.getWorld()).getRegions().values())
			assertFalse(region.getId(), region.getMembers().contains("Alex"));
	}

	@Test
	public void addallAndRemoveall() {
		Player p = op("Steve", 0, 0, 500);
		// Two chunks at 250 each use up the 500.
		run(p, "/gs buy");
		run(player("Steve", 1, 1, 0), "/gs buy");
		run(p, "/gs add Bob");
		// The confirmation is the second line of the addall output.
		assertEquals(String.format(message("memberAddedToAll"), "Alex"), run(p, "/gs addall Alex").get(1));
		assertTrue(regionHere(p).getMembers().contains("Alex"));
		p.teleport(player("Steve", 0, 0, 0).getLocation());
		assertTrue(regionHere(p).getMembers().contains("Alex"));

		// Without -a, removeall empties the region here, Bob included.
		assertEquals(Arrays.asList(message("allMembersRemoved")), run(p, "/gs removeall"));
		assertEquals("", regionHere(p).getMembers().toPlayersString());
		run(p, "/gs add Alex");
		// With -a and a name it takes that name out of the other owned region too, the one at
		// (1,1).
		run(p, "/gs removeall -a Alex");
		assertFalse(regionHere(player("Steve", 1, 1, 0)).getMembers().contains("Alex"));
		assertEquals(Arrays.asList("§cUsage: /gs addall [Name]"), run(p, "/gs addall"));
	}

	@Test
	public void infoShowsTheRegionHere() {
		// Chunk (2,-1) spans blocks x 32 to 47 and z -16 to -1, the bounds info shows below.
		Player p = op("Steve", 2, -1, 250);
		assertEquals(Arrays.asList(message("regionBuyable")), run(p, "/gs info"));
		run(p, "/gs buy");
		run(p, "/gs add Alex");
		run(p, "/gs offer 300");
		assertEquals(Arrays.asList("§6Region §egs_2_-1_world §6is owned by: §eYou",
				"§6Member of this region: §eAlex",
				"§6Coordinates: §fX=2, Z=-1",
				"§6This region reaches from §e(32,-16) §6to §e(47,-1)",
				"§6Flags§f: §aLocked§f, §aTnT denied§f, §aPotions denied§f, §cChestShopFlag not used",
				"§eThis region is offered! You can buy it for §a300§e when you tipe /gs discourage"), run(p, "/gs info"));
		// The owner is shown as You only to the owner; another player sees his name.
		assertEquals("§6Region §egs_2_-1_world §6is owned by: §eSteve", run(op("Alex", 2, -1, 0), "/gs info").get(0));
	}

	@Test
	public void listShowsTenRegionsAPage() {
		Player admin = op("ExampleAdmin", 0, 0, 250);
		// 3x4 gives 12 regions; the first page shows the count and ten of them, eleven lines in
		// all.
		run(admin, "/gs buy 3x4");
		List<String> said = run(admin, "/gs list");
		assertEquals("§eYour Regions: Count: §f12", said.get(0));
		assertEquals(11, said.size());
		assertEquals("§e1. gs_0_0_world", said.get(1));
		// Page 1 holds the last two of the twelve, numbered 10 and 11 under the heading from 10 to
		// 20.
		said = run(admin, "/gs list 1");
		assertEquals(Arrays.asList("§eYour Regions: Count: §f12§e, Regions from §f10 §eto §f20", "§e10. gs_2_2_world", "§e11. gs_2_3_world"), said);
		assertEquals(Arrays.asList("§cone is not a number!"), run(admin, "/gs list one"));
	}

	@Test
	public void offerTwiceWithdrawsTheOffer() {
		Player other = op("Alex", 0, 0, 0);
		Player p = op("Steve", 0, 0, 250);
		run(p, "/gs buy");
		// The price must be a whole number, so 12.5 is refused.
		assertEquals(Arrays.asList("§c12.5 is not a number!"), run(p, "/gs offer 12.5"));
		assertEquals(message("offered"), run(p, "/gs offer 300").get(0));
		assertTrue(other.getMessages().contains("Steve has offered region gs_0_0_world for 300!"));
		// The offer price is saved in the region file; offering again withdraws it and saves
		// offered as false.
		assertEquals(300, gsInfo("gs_0_0_world").getInt("amount"));
		assertEquals(Arrays.asList(message("deoffered")), run(p, "/gs offer 300"));
		assertFalse(gsInfo("gs_0_0_world").getBoolean("offered"));
		assertEquals(Arrays.asList(message("notTheOwner")), run(other, "/gs offer 10"));
	}

	@Test
	public void discourageBuysTheOfferedRegion() {
		Player owner = op("Steve", 0, 0, 250);
		Player buyer = op("Alex", 0, 0, 500);
		run(owner, "/gs buy");
		run(owner, "/gs add Bob");
		run(owner, "/gs offer 300");
		// Alex pays 300, 500 - 300 = 200, Steve gets 300 on top of the 0 left after his own
		// purchase, and the price shows as 300 without decimals.
		assertEquals(message("bought").replace("%s", "300"), run(buyer, "/gs discourage").get(0));
		assertEquals(200, balance("Alex"), 0);
		assertEquals(300, balance("Steve"), 0);
		// Ownership passes to Alex and the member Bob is dropped.
		assertEquals("Alex", regionHere(owner).getOwners().toPlayersString());
		assertEquals("", regionHere(owner).getMembers().toPlayersString());
		assertTrue(owner.getMessages().contains(String.format(message("regionBoughtBy"), "gs_0_0_world", "Alex")));
		assertTrue(owner.getMessages().contains("Alex has bought region gs_0_0_world from Steve!"));
		// The offer is gone after the sale.
		assertEquals(Arrays.asList(message("noOfferedRegion")), run(owner, "/gs discourage"));
	}

	@Test
	public void discourageErrors() {
		Player owner = op("Steve", 0, 0, 250);
		Player buyer = op("Alex", 0, 0, 100);
		run(owner, "/gs buy");
		assertEquals(Arrays.asList(message("noOfferedRegion")), run(buyer, "/gs discourage"));
		run(owner, "/gs offer 300");
		// The owner cannot buy his own offer, and Alex with 100 cannot pay 300, so money and
		// ownership stay unchanged.
		assertEquals(Arrays.asList(message("ownerCannotBuyFromHimself")), run(owner, "/gs discourage"));
		run(buyer, "/gs discourage");
		assertEquals(100, balance("Alex"), 0);
		assertTrue(regionHere(owner).isOwner("Steve"));
	}

	@Test
	public void takeMakesThePlayerTheOwner() {
		Player owner = op("Steve", 0, 0, 250);
		assertEquals(Arrays.asList(message("noBoughtRegion")), run(owner, "/gs take"));
		run(owner, "/gs buy");
		run(owner, "/gs add Bob");
		// A player with the yourgs.take node and no money takes the region; ownership passes to
		// him and the members are cleared.
		assertEquals(Arrays.asList(message("taken")), run(player("Alex", 0, 0, 0, "yourgs.take"), "/gs take"));
		assertEquals("Alex", regionHere(owner).getOwners().toPlayersString());
		assertEquals("", regionHere(owner).getMembers().toPlayersString());
	}
}
