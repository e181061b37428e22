/*
 * Base for each /gs subcommand: it keeps the fixed name given at construction and a changeable
 * usage text, and subclasses implement execute, which receives the sender already cast to Player.
 */
package de.k.manu4021.yourgs.command;

import org.bukkit.entity.Player;

public abstract class AbstractCommand {
	
	private final String name;
	protected String usageMessage;
	
	public AbstractCommand(String name) {
		this.name = name;
	}
	
	
	public abstract boolean execute(String commandLabel, String[] args, Player p);

	public String getName() {
		return name;
	}
	
	public String getUsage() {
		return usageMessage;
	}
	
	public void setUsage(String usage) {
		this.usageMessage = usage;
	}
}
