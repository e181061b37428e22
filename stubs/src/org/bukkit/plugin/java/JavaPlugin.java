// Stand-in for Bukkit's JavaPlugin: a plug-in class the server makes with its no-arg constructor.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** The command of that name from the plugin.yml. */
	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}
}
