/*
 * Handles /gs cconfig, which lets a permitted player rewrite one entry of the message, perm or
 * setting config through UserConfig.set and then save all configs. The syntax is file, key, type,
 * value. The key must already resolve to a non-null value, and the type decides how the value is
 * converted.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandChangeConfig extends AbstractCommand {

	public CommandChangeConfig(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		if(p.hasPermission(YourGS.getUserConfig().getPermission("cconfig"))) {
			// Five arguments are required even for perms, whose branch ignores args[3] and stores
			// args[4] as the new value.
			if(args.length >= 5) {
				if(args[1].equalsIgnoreCase("message")) {		
					if(YourGS.getUserConfig().getMessage(args[2]) != null) {
						// With type string, every word from args[4] onward is joined with single
						// spaces and each & becomes §, so "&aYou have bought" is stored as "§aYou
						// have bought". The types int, double and boolean parse args[4]; any other
						// type writes back the current value unchanged. Boolean.valueOf gives
						// false for anything but "true".
						if(args[3].equalsIgnoreCase("string")) {
							StringBuilder b = new StringBuilder();
							for(int i = 4; i < args.length; i++) {
								b.append(args[i].replace("&", "§"));
								if((i+1) != args.length)
									b.append(" ");
							}
							YourGS.getUserConfig().set("message", args[2], b.toString());
						}
						else
							YourGS.getUserConfig().set("message", args[2], args[3].equalsIgnoreCase("int") ? 
									Integer.valueOf(args[4]) : args[3].equalsIgnoreCase("double") ? 
											Double.valueOf(args[4]) : args[3].equalsIgnoreCase("boolean") ? 
													Boolean.valueOf(args[4]) : YourGS.getUserConfig().getMessage(args[2]));
						YourGS.getUserConfig().saveConfigs();
					}
					else {
						// The key is looked up exactly as typed, so "Bought" and "bought" are
						// different keys.
						p.sendMessage("§c"+args[2]+" is not an editable value. Remember: Case sensitive");
					}
				}	
				else if(args[1].equalsIgnoreCase("perms")) {
					if(YourGS.getUserConfig().getPermission(args[2]) != null) {
						YourGS.getUserConfig().set("perm", args[2], args[4]);
						YourGS.getUserConfig().saveConfigs();
					}
					else {
						p.sendMessage("§c"+args[2]+" is not an editable value. Remember: Case sensitive");
					}
				}
				else if(args[1].equalsIgnoreCase("setting")) {
					if(YourGS.getUserConfig().getSetting(args[2]) != null) {
						// Uses the same conversion rules as the message branch.
						if(args[3].equalsIgnoreCase("string")) {
							StringBuilder b = new StringBuilder();
							for(int i = 4; i < args.length; i++) {
								b.append(args[i].replace("&", "§"));
								if((i+1) != args.length)
									b.append(" ");
							}
							YourGS.getUserConfig().set("setting", args[2], b.toString());
						}
						else
							YourGS.getUserConfig().set("setting", args[2], args[3].equalsIgnoreCase("int") ? 
									Integer.valueOf(args[4]) : args[3].equalsIgnoreCase("double") ? 
											Double.valueOf(args[4]) : args[3].equalsIgnoreCase("boolean") ? 
													Boolean.valueOf(args[4]) : YourGS.getUserConfig().getSetting(args[2]));
						YourGS.getUserConfig().saveConfigs();
						// Only the setting branch confirms the change to the player; the message
						// and perms branches save without a reply.
						p.sendMessage(YourGS.getUserConfig().getMessage("editSuccessfull"));
					}
					else {
						p.sendMessage("§c"+args[2]+" is not an editable value. Remember: Case sensitive");
					}
				}
				else {
					p.sendMessage("§c"+args[1]+" is not a type to configure");
				}
			}
			else {
				p.sendMessage("§cUsage: /gs cconfig [file] [value] [type] [args[ - to change colors use the &-operator");
				p.sendMessage("§cExample: '/gs cconfig message bought string &aYou have bought this chunk'");
				p.sendMessage("§c@Perms the type is not required, the type is always 'string'");
			}			
		}
		else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
