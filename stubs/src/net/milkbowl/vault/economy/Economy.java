// Stand-in for Vault's Economy (an interface there) together with the economy plug-in a server would have:
// balances by player name, no case, starting at 0.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.TreeMap;

public class Economy {
	private final Map<String, Double> balances = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	public double getBalance(String name) {
		return balances.getOrDefault(name, 0.0);
	}

	public boolean has(String name, double amount) {
		return getBalance(name) >= amount;
	}

	/**
	 * Void here and the balance may go negative; Vault returns an EconomyResponse.
	 */
	public void withdrawPlayer(String name, double amount) {
		balances.put(name, getBalance(name) - amount);
	}

	public void depositPlayer(String name, double amount) {
		balances.put(name, getBalance(name) + amount);
	}
}
