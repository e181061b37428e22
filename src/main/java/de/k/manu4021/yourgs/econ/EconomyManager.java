/*
 * Wraps the plugin's shared economy provider for a single account name, so balance checks,
 * withdrawals and deposits all act on that stored name.
 */
package de.k.manu4021.yourgs.econ;

import de.k.manu4021.yourgs.YourGS;

public class EconomyManager {
    private String name;

    public EconomyManager(String name) {
        this.name = name;
    }

    public boolean hasEnough(double amount) {
        return YourGS.getEconomy().has(name, amount);
    }

    public void subtract(double amount) {
        YourGS.getEconomy().withdrawPlayer(name, amount);
    }

    public void add(double amount) {
        YourGS.getEconomy().depositPlayer(name, amount);
    }
}
