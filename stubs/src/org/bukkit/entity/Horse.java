// Stand-in for Bukkit's Horse (an interface there).
package org.bukkit.entity;

public class Horse implements Entity {
}
