// Stand-in for Bukkit's Cow (an interface there).
package org.bukkit.entity;

public class Cow implements Entity {
}
