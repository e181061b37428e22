// Stand-in for Bukkit's Block (an interface there): a block of a world, by type id (0 is air).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void breakNaturally() {
		typeId = 0;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
