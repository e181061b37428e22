// Stand-in for WorldGuard 5's DefaultFlag: the flags the plug-in sets.
package com.sk89q.worldguard.protection.flags;

/**
 * Only three of WorldGuard's flags exist here.
 */
public final class DefaultFlag {
	public static final StateFlag USE = new StateFlag("use");
	public static final StateFlag TNT = new StateFlag("tnt");
	public static final StateFlag POTION_SPLASH = new StateFlag("potion-splash");

	private DefaultFlag() {
	}
}
