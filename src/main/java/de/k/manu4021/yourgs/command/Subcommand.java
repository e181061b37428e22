/*
 * Fixed table that maps each /gs keyword to one command object. Enum constants are created once,
 * so each command instance is shared across all players and calls. CommandHandler scans values()
 * in declaration order and takes the first key that contains the typed argument, so order settles
 * ties. For example, "remove" reaches REMOVE before REMOVEALL, and a partial word such as "re"
 * reaches RELOAD. The five flag keywords chestshop, lock, potion, tnt and unlock each get their
 * own CommandFlag instance, whose name carries the keyword.
 */
package de.k.manu4021.yourgs.command;

import de.k.manu4021.yourgs.command.defaults.CommandAdd;
import de.k.manu4021.yourgs.command.defaults.CommandAddall;
import de.k.manu4021.yourgs.command.defaults.CommandBuy;
import de.k.manu4021.yourgs.command.defaults.CommandChangeConfig;
import de.k.manu4021.yourgs.command.defaults.CommandDiscourage;
import de.k.manu4021.yourgs.command.defaults.CommandFlag;
import de.k.manu4021.yourgs.command.defaults.CommandHelp;
import de.k.manu4021.yourgs.command.defaults.CommandInfo;
import de.k.manu4021.yourgs.command.defaults.CommandList;
import de.k.manu4021.yourgs.command.defaults.CommandOffer;
import de.k.manu4021.yourgs.command.defaults.CommandReload;
import de.k.manu4021.yourgs.command.defaults.CommandRemove;
import de.k.manu4021.yourgs.command.defaults.CommandRemoveall;
import de.k.manu4021.yourgs.command.defaults.CommandResetConfig;
import de.k.manu4021.yourgs.command.defaults.CommandSell;
import de.k.manu4021.yourgs.command.defaults.CommandTake;

public enum Subcommand {
	ADD("add", new CommandAdd("/gs add")),
	ADDALL("addall", new CommandAddall("/gs addall")),
	BUY("buy", new CommandBuy("/gs buy")),
	CHANGECONFIG("cconfig", new CommandChangeConfig("/gs cconfig")),
	CHESTSHOP("chestshop", new CommandFlag("/gs chestshop")),
	DISCOURAGE("discourage", new CommandDiscourage("/gs discourage")),
	HELP("help", new CommandHelp("/gs help")),
	INFO("info", new CommandInfo("/gs info")),
	LIST("list", new CommandList("/gs list")),
	LOCK("lock", new CommandFlag("/gs lock")),
	OFFER("offer", new CommandOffer("/gs offer")),
	POTION("potion", new CommandFlag("/gs potion")),
	RELOAD("reload", new CommandReload("/gs reload")),
	REMOVE("remove", new CommandRemove("/gs remove")),
	REMOVEALL("removeall", new CommandRemoveall("/gs removeall")),
	RESETCONFIG("resetconfig", new CommandResetConfig("/gs resetconfig")),
	SELL("sell", new CommandSell("/gs sell")),
	TAKE("take", new CommandTake("/gs take")),
	TNT("tnt", new CommandFlag("/gs tnt")),
	UNLOCK("unlock", new CommandFlag("/gs unlock"));
	
	/**
	 * Lower-case keyword that CommandHandler tests against the typed first argument.
	 */
	private String sub;
	private AbstractCommand command;
	
	private Subcommand(String sub, AbstractCommand command) {
		this.sub = sub;
		this.command = command;
	}
	
	public String getSub() {
		return sub;
	}
	
	public AbstractCommand getCommand() {
		return command;
	}
}
