/*
 * Resets all plugin configuration files to their defaults, but only when the permitted player
 * confirms with the argument "true". Without confirmation it only sends the message that explains
 * how to confirm.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandResetConfig extends AbstractCommand{

	public CommandResetConfig(String name){
		super(name);
	}
	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		if(p.hasPermission(YourGS.getUserConfig().getPermission("resetConf"))){
			// Exactly two arguments with "true" second are needed. Any other form, including extra
			// arguments, only asks for confirmation.
			if(args.length == 2 && args[1].equalsIgnoreCase("true")){
				YourGS.getUserConfig().initConfig();
				p.sendMessage(YourGS.getUserConfig().getMessage("resetConf"));
			}else{
				p.sendMessage(YourGS.getUserConfig().getMessage("resetConfConfirm"));
			}
		}else{
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
