package de.k.manu4021.yourgs;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;

/**
 * Each test runs on a fresh stand-in server, from a fresh plugins/ folder, with YourGS loaded from its plugin.yml.
 */
public abstract class ServerTestCase {
	protected Server server;

	@Before
	public void startServer() throws Exception {
		// Deletes the whole folder so no config or region file is carried over from an earlier
		// test.
		if(new File("plugins").exists()) {
			try(Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				// Reverse order puts every file before its folder, because Files.delete fails on a
				// folder that is not empty.
				for(Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
					Files.delete(file);
			}
		}
		server = new Server(true);
	}

	/** The player, standing in chunk (chunkX, chunkZ), with that money and these permission nodes. */
	protected Player player(String name, int chunkX, int chunkZ, double money, String... nodes) {
		Player p = server.join(name);
		// +8 puts the player in the middle of the chunk: chunk -1 gives x -8, which still lies in
		// chunk -1.
		p.teleport(new Location(p.getWorld(), chunkX * 16 + 8, 64, chunkZ * 16 + 8));
		// Money is added to the existing balance, so calling this again for the same name changes
		// it, and a negative amount takes money away.
		server.getEconomy().depositPlayer(name, money);
		for(String node : nodes)
			p.addPermission(node);
		return p;
	}

	/** The player as above, an op: he has every permission. */
	protected Player op(String name, int chunkX, int chunkZ, double money) {
		Player p = player(name, chunkX, chunkZ, money);
		p.setOp(true);
		return p;
	}

	/** Runs the command line as the player; gives the messages he got for it. */
	protected List<String> run(Player p, String line) {
		int before = p.getMessages().size();
		server.dispatch(p, line);
		// Only the messages sent during this command, copied so later messages do not change the
		// list.
		return new ArrayList<>(p.getMessages().subList(before, p.getMessages().size()));
	}

	protected static String message(String key) {
		return YourGS.getUserConfig().getMessage(key);
	}

	/** The region of the chunk the player stands in, or null. */
	protected static ProtectedRegion regionHere(Player p) {
		Chunk c = p.getLocation().getChunk();
		// Builds the id the same way the plugin names its regions.
		return YourGS.getWorldGuard().getRegionManager(p.getWorld()).getRegion("gs_" + c.getX() + "_" + c.getZ() + "_world");
	}

	protected double balance(String name) {
		return server.getEconomy().getBalance(name);
	}
}
