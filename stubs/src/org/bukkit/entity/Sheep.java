// Stand-in for Bukkit's Sheep (an interface there).
package org.bukkit.entity;

public class Sheep implements Entity {
}
