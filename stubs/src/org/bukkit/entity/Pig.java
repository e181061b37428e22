// Stand-in for Bukkit's Pig (an interface there).
package org.bukkit.entity;

public class Pig implements Entity {
}
