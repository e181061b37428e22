package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.entity.Player;
import org.junit.Test;

public class PluginTest extends ServerTestCase {

	@Test
	public void enableWritesTheConfigsAndSetsTheCommandDisableLogs() throws Exception {
		for(String file : new String[] {"perms.yml", "messages.yml", "settings.yml"})
			assertTrue(file, new File("plugins/YourGS", file).isFile());
		Player p = player("Steve", 0, 0, 0, "yourgs.buy");
		assertEquals("§e/gs buy §c - §eBuys a chunk", run(p, "/gs help").get(1));

		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			server.stop();
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString("UTF-8").contains("Plugin Disabled!"));
		assertFalse(server.getPluginManager().isPluginEnabled(server.getPluginManager().getPlugin("YourGS")));
	}
}
