/*
 * Bukkit executor for /gs that accepts player senders only, matches args[0] against the Subcommand
 * table and runs the matched command's execute with the full argument array. Non-player senders
 * and unknown subcommands make onCommand return false, which makes Bukkit show the command's usage
 * text.
 */
package de.k.manu4021.yourgs.command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("gs")) {
			if(sender instanceof Player) {
				if(isSubCommand(args)) {
					try {
						getCommandClass(args).execute(label, args, (Player)sender);
					} catch(IllegalArgumentException e) {		
						sender.sendMessage(ChatColor.DARK_RED + "Command not found!");
						e.printStackTrace();
					}
					return true;
				}
				else {
					sender.sendMessage(ChatColor.DARK_RED + "Command not found!");
				}
			}
		}
		return false;
	}
	
	private boolean isSubCommand(String[] sub) {
		try {
			for(int i = 0; i < Subcommand.values().length; i++) {
				// Matching is a substring test, so the lower-cased key must contain args[0]
				// exactly as typed. For example, "all" matches ADDALL, and an upper-case argument
				// never matches. An empty args array throws here, and the catch turns that into
				// false.
				if(Subcommand.values()[i].getSub().toLowerCase().contains(sub[0])) {
					return true;
				}
			}
		} catch(Exception e) {
			return false;
		}
		return false;
	}
	
	private AbstractCommand getCommandClass(String[] sub) {
		AbstractCommand toReturn = null;
		for(int i = 0; i < Subcommand.values().length; i++) {
			// Uses the same substring test and enum order as isSubCommand, so it returns the entry
			// that check accepted.
			if(Subcommand.values()[i].getSub().toLowerCase().contains(sub[0])) {
				toReturn = Subcommand.values()[i].getCommand();
				break;
			}
		}
		return toReturn;
	}
}
