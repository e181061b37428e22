// Stand-in for Bukkit's Ocelot (an interface there).
package org.bukkit.entity;

public class Ocelot implements Entity {
}
