// Stand-in for Bukkit's Sign (a block state interface there): the sign standing in a block.
package org.bukkit.block;

import org.bukkit.Location;

public class Sign {
	private final Block block;

	public Sign(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
