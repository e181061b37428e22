// Stand-in for Bukkit's Wolf (an interface there).
package org.bukkit.entity;

public class Wolf implements Entity {
}
