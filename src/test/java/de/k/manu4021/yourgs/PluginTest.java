/*
 * Checks the plugin's life cycle and its admin commands: the config files written on enabling,
 * cconfig edits, resetconfig, reload, paged help, unknown subcommands and the permission check on
 * each listed subcommand. Values are read back from the YAML files under plugins/YourGS rather
 * than from the running plugin, so each assert also proves the value was saved.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.Test;

public class PluginTest extends ServerTestCase {

	@Test
	public void enableWritesTheConfigsAndSetsTheCommandDisableLogs() throws Exception {
		// These three files exist right after the server built in setup enabled YourGS.
		for(String file : new String[] {"perms.yml", "messages.yml", "settings.yml"})
			assertTrue(file, new File("plugins/YourGS", file).isFile());
		Player p = player("Steve", 0, 0, 0, "yourgs.buy");
		// Index 0 of the help output is the header; yourgs.buy is the only node given, and its
		// line comes next.
		assertEquals("§e/gs buy §c - §eBuys a chunk", run(p, "/gs help").get(1));

		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Console output is caught with autoflush on, so each printed line lands in the buffer at
		// once.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			// The server is stopped, WorldGuard is registered as null, and YourGS is enabled
			// again; the asserts below expect this enable to log the disable message and not the
			// enable one, and to leave the plugin disabled.
			server.stop();
			server.getPluginManager().addPlugin("WorldGuard", null);
			server.getPluginManager().enablePlugin(server.getPluginManager().getPlugin("YourGS"));
		} finally {
			// Restored in finally, so a throw during enabling does not leave System.out redirected
			// for later tests.
			System.setOut(out);
		}
		assertTrue(log.toString("UTF-8").contains("Plugin Disabled!"));
		assertFalse(log.toString("UTF-8").contains("Plugin Enabled!"));
		assertFalse(server.getPluginManager().isPluginEnabled(server.getPluginManager().getPlugin("YourGS")));
	}

	/**
	 * Loads a fresh copy from disk on each call.
	 */
	private static YamlConfiguration config(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/YourGS", file));
	}

	@Test
	public void cconfigChangesAndSavesAValue() {
		Player p = player("Steve", 0, 0, 1000, "yourgs.cconfig", "yourgs.buy");
		// A double value is saved as 300.0 though 300 was typed.
		assertEquals(Arrays.asList(message("editSuccessfull")), run(p, "/gs cconfig setting moneyPerChunk double 300"));
		assertEquals("300.0", config("settings.yml").getString("setting.moneyPerChunk"));
		// The & colour codes typed here are saved as § codes.
		run(p, "/gs cconfig message bought string &aBought for %s");
		assertEquals("§aBought for %s", config("messages.yml").getString("message.bought"));
		run(p, "/gs cconfig perms info string yourgs.look");
		assertEquals("yourgs.look", config("perms.yml").getString("perms.info"));
		// The edited price applies at once: 1000 - 300 leaves 700, and the edited message shows
		// the price as 300.0.
		assertEquals(Arrays.asList(String.format(message("broadcastBuy"), "Steve", "gs_0_0_world"), "§aBought for 300.0"), run(p, "/gs buy"));
		assertEquals(700, balance("Steve"), 0);
	}

	@Test
	public void cconfigRefusesWhatItCannotEdit() {
		Player p = op("Steve", 0, 0, 0);
		assertEquals("§cnoSuchKey is not an editable value. Remember: Case sensitive", run(p, "/gs cconfig setting noSuchKey string x").get(0));
		assertEquals("§cnoSuchKey is not an editable value. Remember: Case sensitive", run(p, "/gs cconfig message noSuchKey string x").get(0));
		assertEquals("§cfile is not a type to configure", run(p, "/gs cconfig file bought string x").get(0));
		// Too few arguments give three lines of output and write nothing; the broadcast setting
		// keeps its default.
		assertEquals(3, run(p, "/gs cconfig setting broadcast").size());
		assertNull(config("settings.yml").getString("setting.noSuchKey"));
		assertEquals("true", config("settings.yml").getString("setting.broadcast"));
	}

	@Test
	public void resetconfigAsksThenWritesTheDefaults() {
		Player p = op("Steve", 0, 0, 0);
		run(p, "/gs cconfig setting sellAmount double 1");
		// Without true only the confirmation question comes back and the file keeps 1.0; with true
		// the default 150.0 returns.
		assertEquals(Arrays.asList(message("resetConfConfirm")), run(p, "/gs resetconfig"));
		assertEquals("1.0", config("settings.yml").getString("setting.sellAmount"));
		assertEquals(Arrays.asList(message("resetConf")), run(p, "/gs resetconfig true"));
		assertEquals("150.0", config("settings.yml").getString("setting.sellAmount"));
	}

	@Test
	public void reloadDisablesAndEnablesThePlugin() {
		Player p = op("Steve", 0, 0, 250);
		run(p, "/gs cconfig setting hungerOnDigInNoboughtRegion boolean true");
		// A setting changed before the reload survives it: afterwards one break outside a region
		// takes food from 20 to 19.
		assertEquals(Arrays.asList(message("reload")), run(p, "/gs reload"));
		assertEquals(Arrays.asList(message("regionBuyable")), run(p, "/gs info"));
		server.getPluginManager().callEvent(new BlockBreakEvent(p));
		assertEquals(19, p.getFoodLevel());
	}

	@Test
	public void helpShowsOnlyWhatThePlayerMayDo() {
		Player p = player("Steve", 0, 0, 0, "yourgs.info", "yourgs.reload");
		// Each of these pages shows one command, and a page whose command the player may not use
		// shows only the header, so the info and reload lines appear on pages 2 and 3.
		assertEquals(Arrays.asList("§9------ §fYourGS Help §9------"), run(p, "/gs help"));
		assertEquals(Arrays.asList("§9------ §fYourGS Help §9------", "§e/gs info §c - §eShows info about this region"), run(p, "/gs help 2"));
		assertEquals(Arrays.asList("§9------ §fYourGS Help §9------", "§e/gs reload §c - §eReloads the plugin"), run(p, "/gs help 3"));
	}

	@Test
	public void anUnknownSubcommandIsNotFound() {
		assertEquals(Arrays.asList("§4Command not found!", "/gs help"), run(op("Steve", 0, 0, 0), "/gs nothing"));
	}

	@Test
	public void withoutTheNodeEveryCommandIsRefused() {
		Player p = player("Steve", 0, 0, 1000);
		// Each line is tried by a player without nodes; the unchanged balance and setting
		// afterwards show none of them got past the permission check.
		for(String line : new String[] {"/gs buy", "/gs sell", "/gs add A", "/gs addall A", "/gs remove A", "/gs removeall", "/gs info", "/gs lock",
				"/gs offer 5", "/gs discourage", "/gs take", "/gs cconfig setting broadcast string false", "/gs resetconfig true", "/gs reload"})
			assertEquals(line, Arrays.asList(message("noPerm")), run(p, line));
		assertEquals(1000, balance("Steve"), 0);
		assertEquals("true", config("settings.yml").getString("setting.broadcast"));
	}
}
