// Stand-in for WorldGuard 5's LocalPlayer: a player as WorldGuard knows him, by name.
package com.sk89q.worldguard;

public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
