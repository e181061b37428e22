// Stand-in for Bukkit's Villager (an interface there).
package org.bukkit.entity;

public class Villager implements Entity {
}
