// Stand-in for ChestShop 3's PreTransactionEvent: a trade at a shop sign, cancelled with the reason why.
package com.Acrobot.ChestShop.Events;

import org.bukkit.block.Sign;
import org.bukkit.event.Event;

public class PreTransactionEvent extends Event {
	public enum TransactionOutcome {
		INVALID_SHOP
	}

	private final Sign sign;

	public PreTransactionEvent(Sign sign) {
		this.sign = sign;
	}

	public Sign getSign() {
		return sign;
	}

	public void setCancelled(TransactionOutcome outcome) {
		setCancelled(true);
	}
}
