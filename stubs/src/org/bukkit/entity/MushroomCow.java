// Stand-in for Bukkit's MushroomCow (an interface there), a kind of Cow.
package org.bukkit.entity;

public class MushroomCow extends Cow {
}
