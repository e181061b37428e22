// Stand-in for WorldGuard 5's RegionManager: the regions of one world, saved to and read back from
// plugins/WorldGuard/worlds/<world>/regions.yml.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class RegionManager {
	private final File file;
	private final Map<String, ProtectedRegion> regions = new TreeMap<>();

	public RegionManager(String worldName) {
		file = new File("plugins/WorldGuard/worlds/" + worldName, "regions.yml");
		if (file.exists())
			load();
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id);
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public void addRegion(ProtectedRegion region) {
		// Keyed by the id exactly as given, so lookups here are case-sensitive; WorldGuard's own
		// flat region manager lowercases ids when it stores and looks them up.
		regions.put(region.getId(), region);
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	public int getRegionCountOfPlayer(LocalPlayer player) {
		int count = 0;
		for (ProtectedRegion region : regions.values())
			if (region.isOwner(player.getName()))
				count++;
		return count;
	}

	public void save() throws ProtectionDatabaseException {
		Map<String, Object> saved = new LinkedHashMap<>();
		// Only the corners, owners, members and flags are written, and load rebuilds every region
		// as a cuboid; WorldGuard's own YAML database also keeps each region's type, priority and
		// parent.
		for (ProtectedRegion region : regions.values()) {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("min", corner(region.getMinimumPoint()));
			data.put("max", corner(region.getMaximumPoint()));
			data.put("owners", new ArrayList<>(region.getOwners().getPlayers()));
			data.put("members", new ArrayList<>(region.getMembers().getPlayers()));
			data.put("flags", region.getFlags());
			saved.put(region.getId(), data);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(saved, writer);
		} catch (IOException e) {
			throw new ProtectionDatabaseException(e);
		}
	}

	private static List<Integer> corner(BlockVector vector) {
		return Arrays.asList(vector.getBlockX(), vector.getBlockY(), vector.getBlockZ());
	}

	@SuppressWarnings("unchecked")
	private void load() {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Map<String, Object>> saved = new Yaml().load(reader);
			for (Map.Entry<String, Map<String, Object>> entry : saved.entrySet()) {
				Map<String, Object> data = entry.getValue();
				List<Integer> min = (List<Integer>) data.get("min"), max = (List<Integer>) data.get("max");
				ProtectedRegion region = new ProtectedCuboidRegion(entry.getKey(), new BlockVector(min.get(0), min.get(1), min.get(2)), new BlockVector(max.get(0), max.get(1), max.get(2)));
				for (String name : (List<String>) data.get("owners"))
					region.getOwners().addPlayer(name);
				for (String name : (List<String>) data.get("members"))
					region.getMembers().addPlayer(name);
				region.getFlags().putAll((Map<String, String>) data.get("flags"));
				addRegion(region);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
