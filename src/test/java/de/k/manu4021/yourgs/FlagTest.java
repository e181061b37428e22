/*
 * Drives the flag subcommands as a player in chunk (0,0) and checks each result in two places: the
 * WorldGuard flags on that chunk's region and the chestShopFlag entry in the chunk's file under
 * plugins/YourGS/gsInfo. Apart from the first error check, every flag command acts on a region
 * bought just before.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FlagTest extends ServerTestCase {

	/**
	 * Reads the saved file, not plugin state; a missing file or key gives false, so false also
	 * covers a chunk never bought.
	 */
	private static boolean chestShopsAllowed() {
		return YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", "gs_0_0_world.yml")).getBoolean("chestShopFlag");
	}

	@Test
	public void lockUnlockTntAndPotionSetTheFlagsHere() throws Exception {
		Player p = player("Steve", 0, 0, 250, "yourgs.buy", "yourgs.flag");
		run(p, "/gs buy");
		assertEquals(Arrays.asList(message("gsUnlocked")), run(p, "/gs unlock"));
		assertEquals(StateFlag.State.ALLOW, regionHere(p).getFlag(DefaultFlag.USE));
		assertEquals(Arrays.asList(message("gsLocked")), run(p, "/gs lock"));
		assertEquals(StateFlag.State.DENY, regionHere(p).getFlag(DefaultFlag.USE));
		assertEquals(Arrays.asList(message("tntAllow")), run(p, "/gs tnt allow"));
		assertEquals(StateFlag.State.ALLOW, regionHere(p).getFlag(DefaultFlag.TNT));
		assertEquals(Arrays.asList(message("potionAllow")), run(p, "/gs potion allow"));
		assertEquals(Arrays.asList(message("potionDeny")), run(p, "/gs potion deny"));
		assertEquals(StateFlag.State.DENY, regionHere(p).getFlag(DefaultFlag.POTION_SPLASH));

		// A new server object is built and the TNT flag read again, checking that the ALLOW set
		// above is still found afterwards.
		server = new Server(true);
		assertEquals(StateFlag.State.ALLOW, regionHere(p).getFlag(DefaultFlag.TNT));
	}

	@Test
	public void flagErrors() {
		Player p = op("Steve", 0, 0, 250);
		assertEquals(Arrays.asList(message("noBoughtRegion")), run(p, "/gs lock"));
		run(p, "/gs buy");
		// Given no value, the flag command answers only with this usage line.
		assertEquals(Arrays.asList("§cUsage: /gs [flagname] [value]"), run(p, "/gs tnt"));
		assertEquals(Arrays.asList(message("notTheOwner")), run(op("Alex", 0, 0, 0), "/gs unlock"));
		// The failed unlock by a player who is not the owner leaves USE at DENY, the value a fresh
		// purchase sets.
		assertEquals(StateFlag.State.DENY, regionHere(p).getFlag(DefaultFlag.USE));
		assertEquals(Arrays.asList(message("flagNotUsed")), run(p, "/gs chestshop allow"));
		assertFalse(chestShopsAllowed());
	}

	@Test
	public void chestShopFlagCostsAndRefunds() {
		Player p = op("Steve", 0, 0, 350);
		// The chest shop flag is refused as flagNotUsed until this setting holds enabled.
		run(p, "/gs cconfig setting chestShopFlag string enabled");
		run(p, "/gs buy");
		// Money: 350 - 250 for the chunk leaves 100, and allowing shops costs all 100, so the
		// balance is 0.
		assertEquals(Arrays.asList(String.format(message("chestShopAllow"), 100.0)), run(p, "/gs chestshop allow"));
		assertEquals(0, balance("Steve"), 0);
		assertTrue(chestShopsAllowed());
		// Denying refunds 75, less than the 100 paid.
		assertEquals(Arrays.asList(String.format(message("chestShopDeny"), 75.0)), run(p, "/gs chestshop deny"));
		assertEquals(75, balance("Steve"), 0);
		assertFalse(chestShopsAllowed());
		// A second deny on an already denied region pays nothing more.
		run(p, "/gs chestshop deny");
		assertEquals(75, balance("Steve"), 0);
		// 75 is below the 100 price, so allowing is refused and neither the balance nor the file
		// changes.
		assertEquals(Arrays.asList(message("notEnoughMoney")), run(p, "/gs chestshop allow"));
		assertEquals(75, balance("Steve"), 0);
		assertFalse(chestShopsAllowed());
	}
}
