// Stand-in for Bukkit's Material: the item types the plug-in looks for.
package org.bukkit;

public enum Material {
	AIR, SHEARS, BUCKET, BOWL
}
