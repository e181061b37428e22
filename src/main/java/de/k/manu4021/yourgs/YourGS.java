/*
 * Bukkit plugin entry point for chunk-based region buying. On enable it looks up WorldGuard and
 * stops setup if it is missing; otherwise it builds the shared UserConfig and WorldHelper, stores
 * itself, fetches a Vault economy provider, binds the "gs" command to CommandHandler and registers
 * the event listeners. Everything it builds lives in static fields that other classes reach
 * through the static getters, so those getters return null until onEnable has passed the
 * WorldGuard check.
 */
package de.k.manu4021.yourgs;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.k.manu4021.yourgs.command.CommandHandler;
import de.k.manu4021.yourgs.config.UserConfig;
import de.k.manu4021.yourgs.listener.ChestShopListener;
import de.k.manu4021.yourgs.listener.HungerListener;
import de.k.manu4021.yourgs.listener.WorldGuardHelper;
import de.k.manu4021.yourgs.util.WorldHelper;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class YourGS extends JavaPlugin {
	private static WorldGuardPlugin worldGuard;
	private static UserConfig conf;
	private static WorldHelper helper;
	private static YourGS instance;
	private static Economy econ;

	
	@Override
	public void onDisable() {
		log("Disabling Plugin!");
		log("Plugin Disabled!");
	}

	@Override
	public void onEnable() {
		log("Started Enabling...");
		// When WorldGuard is missing, loadWorldGuard has already asked the plugin manager to
		// disable this plugin, so returning here leaves conf, helper, instance and econ null.
		worldGuard = loadWorldGuard();
		if(worldGuard == null)
			return;
		conf = new UserConfig();
		helper = new WorldHelper();
		instance = this;
		loadEconomy();
		getCommand("gs").setExecutor(new CommandHandler());
		getServer().getPluginManager().registerEvents(new HungerListener(), this);
		getServer().getPluginManager().registerEvents(new WorldGuardHelper(), this);
		// The ChestShop listener is registered only when a plugin named ChestShop is enabled.
		if(getServer().getPluginManager().isPluginEnabled(Bukkit.getPluginManager().getPlugin("ChestShop")))
			getServer().getPluginManager().registerEvents(new ChestShopListener(), this);
		log("Plugin Enabled!");
	}
	
	/**
	 * Leaves econ null when no Vault Economy service is registered; onEnable ignores the boolean
	 * result, so getEconomy may return null.
	 */
	private boolean loadEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }
        return (econ != null);
    }
	
	/**
	 * Each argument becomes its own console line with the coloured prefix; nothing is printed when
	 * there is no console sender.
	 */
	public static void log(String... msg) {
		for(String s : msg) {
			if (Bukkit.getServer().getConsoleSender() != null)
				Bukkit.getServer().getConsoleSender().sendMessage("\u00A7e[\u00A7aYour\u00A7cGS\u00A7e] \u00A7f"+s);	
		}
	}
	
	private static WorldGuardPlugin loadWorldGuard() {
		Plugin plug = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
		
		if(plug != null && plug instanceof WorldGuardPlugin) {
			return (WorldGuardPlugin) plug;
		}
		else {
			Bukkit.getServer().getPluginManager().disablePlugin(Bukkit.getServer().getPluginManager().getPlugin("YourGS"));
			log("\u00A7cThere is no WorldGuard on this server, disabling Plugin");
			return null;
		}
	}
	
	public static WorldGuardPlugin getWorldGuard() {
		return worldGuard;
	}
	
	public static UserConfig getUserConfig() {
		return conf;
	}
	
	public static WorldHelper getWorldHelper() {
		return helper;
	}
	
	public static YourGS getPlugin() {
		return instance;
	}
	
	public static Economy getEconomy() {
		return econ;
	}
}
