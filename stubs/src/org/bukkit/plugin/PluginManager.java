// Stand-in for Bukkit's PluginManager (an interface there): the plug-ins by name, which of them are enabled,
// and the @EventHandler methods of their listeners, which callEvent hands each event to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Set<Plugin> enabled = new HashSet<>();
	private final Map<Plugin, List<Map.Entry<Method, Listener>>> handlers = new HashMap<>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return enabled.contains(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		if (enabled.add(plugin))
			plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
			handlers.remove(plugin);
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : new ArrayList<>(enabled))
			disablePlugin(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.computeIfAbsent(plugin, key -> new ArrayList<>()).add(new AbstractMap.SimpleEntry<>(method, listener));
	}

	public void callEvent(Event event) {
		// EventHandler priority and ignoreCancelled are not read, and plug-ins come in HashMap
		// order; Bukkit calls handlers by priority and skips ignoreCancelled ones for cancelled
		// events.
		for (List<Map.Entry<Method, Listener>> listeners : new ArrayList<>(handlers.values()))
			for (Map.Entry<Method, Listener> handler : listeners)
				if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
					try {
						handler.getKey().invoke(handler.getValue(), event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
	}
}
