// Stand-in for Bukkit's Entity: what the animal protection tests with instanceof.
package org.bukkit.entity;

public interface Entity {
}
