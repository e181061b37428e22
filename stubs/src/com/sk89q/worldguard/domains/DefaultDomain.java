// Stand-in for WorldGuard 5's DefaultDomain: a set of player names that compare without case.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.TreeSet;

/**
 * Names keep their case here; WorldGuard's DefaultDomain stores them lower-cased.
 */
public class DefaultDomain {
	private final Set<String> players = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

	public void addPlayer(String name) {
		players.add(name);
	}

	public void removePlayer(String name) {
		players.remove(name);
	}

	public boolean contains(String name) {
		return players.contains(name);
	}

	public Set<String> getPlayers() {
		return players;
	}

	public String toPlayersString() {
		return String.join(", ", players);
	}
}
