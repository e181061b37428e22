// Stand-in for Bukkit's Server (an interface there) and for the host program, the Minecraft server itself:
// it makes the world "world", keeps players by name, registers the stand-in plug-ins "WorldGuard" and "ChestShop"
// and the stand-in economy, loads the plug-in from the plugin.yml on its class path, enables it, dispatches
// the command lines players type and, through its PluginManager, hands events to the listeners.
package org.bukkit;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final CommandSender console = message -> System.out.println(message);
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final World world = new World("world");
	private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server(boolean withChestShop) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		servicesManager.register(Economy.class, economy);
		install("WorldGuard", new WorldGuardPlugin());
		if (withChestShop)
			install("ChestShop", new JavaPlugin());
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
		install((String) description.get("name"), (JavaPlugin) Class.forName((String) description.get("main")).newInstance());
	}

	private void install(String name, JavaPlugin plugin) {
		pluginManager.addPlugin(name, plugin);
		pluginManager.enablePlugin(plugin);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Economy getEconomy() {
		return economy;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** The player of that name, made at 0, 64, 0 of "world" when he first joins. */
	public Player join(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, 64, 0)));
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
	}

	/** Runs a command line such as "/gs buy" typed by the player, as Bukkit does. */
	public void dispatch(Player player, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			player.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public void stop() {
		pluginManager.disablePlugins();
	}
}
