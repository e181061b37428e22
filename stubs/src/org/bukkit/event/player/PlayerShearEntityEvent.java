// Stand-in for Bukkit's PlayerShearEntityEvent: a player shears an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerShearEntityEvent extends Event {
	private final Player player;

	public PlayerShearEntityEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
