// Stand-in for Bukkit's World: its name, chunks, and blocks kept in a map; every other block is air (type id 0).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getMaxHeight() {
		return 256;
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	/** The lowest air block above every solid block of the column. */
	public Block getHighestBlockAt(int x, int z) {
		int y = getMaxHeight();
		while (y > 0 && getBlockAt(x, y - 1, z).getTypeId() == 0)
			y--;
		return getBlockAt(x, y, z);
	}
}
