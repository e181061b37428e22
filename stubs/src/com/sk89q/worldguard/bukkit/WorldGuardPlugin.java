// Stand-in for WorldGuard 5's plug-in (named "WorldGuard"): one region manager for each world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<>();

	/**
	 * A manager is made on the first request for a world's name, so this stub never gives null,
	 * unlike WorldGuard, which gives null for a world where region protection is turned off.
	 */
	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(), RegionManager::new);
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}
}
