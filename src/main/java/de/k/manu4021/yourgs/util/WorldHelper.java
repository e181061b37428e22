/*
 * Creates player-owned WorldGuard cuboid regions and marks chunk corners: createRegion registers
 * the region with the RegionManager of the player's world and saves at once, and markChunk sets
 * the block type at the highest block of each corner column.
 */
package de.k.manu4021.yourgs.util;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class WorldHelper {

	/**
	 * Create a region between the two corners, owned by the player
	 */
	public ProtectedRegion createRegion(Player p, BlockVector b1, BlockVector b2, String regName) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		ProtectedRegion region = new ProtectedCuboidRegion(regName, b1, b2);
		DefaultDomain owners = new DefaultDomain();
		owners.addPlayer(p.getName());
		region.setOwners(owners);
		rm.addRegion(region);
		try {
			rm.save();
		} catch (ProtectionDatabaseException e) {
			e.printStackTrace();
		}
		return region;
	}

	/**
	 * Mark the four corners of the chunk with the item on top of the highest block
	 */
	public void markChunk(Chunk chunk, String item) {
		// Chunk coordinates times 16 give the first block column, so chunk (2, -1) spans x 32..47
		// and z -16..-1.
		int x = chunk.getX() * 16, z = chunk.getZ() * 16;
		int[][] corners = {{x, z}, {x + 15, z}, {x, z + 15}, {x + 15, z + 15}};
		for(int[] corner : corners) {
			// item must be a decimal type id, or Integer.valueOf throws NumberFormatException
			// after any earlier corners are already set.
			chunk.getWorld().getHighestBlockAt(corner[0], corner[1]).setTypeId(Integer.valueOf(item));
		}
	}

	/**
	 * x and z are chunk coordinates, as getChunkAt takes them, not block coordinates.
	 */
	public void markChunk(World world, int x, int z, String item) {
		markChunk(world.getChunkAt(x, z), item);
	}
}
