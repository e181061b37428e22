// Stand-in for Bukkit's Chicken (an interface there).
package org.bukkit.entity;

public class Chicken implements Entity {
}
