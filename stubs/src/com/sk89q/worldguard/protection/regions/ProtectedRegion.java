// Stand-in for WorldGuard 5's ProtectedRegion: an id, two corners, owners, members and flag states.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.Map;
import java.util.TreeMap;

public class ProtectedRegion {
	private final String id;
	private final BlockVector min, max;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();
	private final Map<String, String> flags = new TreeMap<>();

	protected ProtectedRegion(String id, BlockVector min, BlockVector max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public BlockVector getMinimumPoint() {
		return min;
	}

	public BlockVector getMaximumPoint() {
		return max;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public void setOwners(DefaultDomain owners) {
		this.owners = owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public void setMembers(DefaultDomain members) {
		this.members = members;
	}

	public boolean isOwner(String name) {
		return owners.contains(name);
	}

	public StateFlag.State getFlag(StateFlag flag) {
		String state = flags.get(flag.getName());
		return state == null ? null : StateFlag.State.valueOf(state);
	}

	/**
	 * Unlike WorldGuard, which removes the flag when the state is null, this stub throws a
	 * NullPointerException on a null state.
	 */
	public void setFlag(StateFlag flag, StateFlag.State state) {
		flags.put(flag.getName(), state.name());
	}

	/** The flag states by flag name, as the region manager saves them. */
	public Map<String, String> getFlags() {
		return flags;
	}
}
