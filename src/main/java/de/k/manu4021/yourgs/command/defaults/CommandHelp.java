/*
 * Prints a help page filtered by permission. One argument, the subcommand alone, shows page one,
 * and a second argument of "2" or "3" shows that page. Each line appears only if the player holds
 * the permission that the user config names for that subcommand. Any other second argument, or
 * more arguments, prints only the header.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandHelp extends AbstractCommand
{

    public CommandHelp(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        // The header is sent before any argument check, so even an unknown page number produces
        // it.
        p.sendMessage("§9------ §fYourGS Help §9------");

        // args[0] is the subcommand word itself, so "/gs help" gives length 1 and "/gs help 2"
        // gives length 2.
        if(args.length == 1)
        {
            if(p.hasPermission(YourGS.getUserConfig().getPermission("buy")))
                p.sendMessage("§e/gs buy §c - §eBuys a chunk");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("sell")))
                p.sendMessage("§e/gs sell §c - §eSells a chunk");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("add")))
                p.sendMessage("§e/gs add [Name] §c - §eAdds a player");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("remove")))
                p.sendMessage("§e/gs remove [Name] §c - §eRemoves a player");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("addall")))
                p.sendMessage("§e/gs addall [Name] §c - §eAdds a player to all regions");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("removeall")))
                p.sendMessage("§e/gs removeall §c - §eRemoves all players");
            // The removeall permission gates both removeall lines, one for clearing all members
            // and one for the -a form.
            if(p.hasPermission(YourGS.getUserConfig().getPermission("removeall")))
                p.sendMessage("§e/gs removeall -a [Name] §c - §eRemoves a player from all regions");
            if(p.hasPermission(YourGS.getUserConfig().getPermission("regionList")))
                p.sendMessage("§e/gs list [page] §c - §eLists all regions");
        }
        else if(args.length == 2)
        {
            // The page is compared as text, so "02" or " 2" matches neither page and shows only
            // the header.
            if(args[1].equalsIgnoreCase("2"))
            {
                if(p.hasPermission(YourGS.getUserConfig().getPermission("info")))
                    p.sendMessage("§e/gs info §c - §eShows info about this region");
                // The tnt, potion and lock/unlock lines all share the single flag permission, the
                // same key the flag command checks.
                if(p.hasPermission(YourGS.getUserConfig().getPermission("flag")))
                    p.sendMessage("§e/gs tnt [allow/deny] §c - §eAllows/Denies tnt");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("flag")))
                    p.sendMessage("§e/gs potion [allow/deny] §c - §eAllows/Denies potions");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("flag")))
                    p.sendMessage("§e/gs lock/unlock §c - §eLocks/Unlocks the region");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("offer")))
                    p.sendMessage("§e/gs offer [amount] §c - §eOffers a chunk, 2 times deoffers it");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("discourage")))
                    p.sendMessage("§e/gs discourage §c - §eBuys this chunk from the player");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("cconfig")))
                    p.sendMessage("§e/gs cconfig §c - §eConfigures the config");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("take")))
                    p.sendMessage("§e/gs take §c - §eTakes the chunk");
            }
            else if(args[1].equalsIgnoreCase("3"))
            {
                // Page 3 holds only the reload and resetconfig entries, so a player with neither
                // permission sees just the header.
                if(p.hasPermission(YourGS.getUserConfig().getPermission("reload")))
                    p.sendMessage("§e/gs reload §c - §eReloads the plugin");
                if(p.hasPermission(YourGS.getUserConfig().getPermission("resetConf")))
                    p.sendMessage("§e/gs resetconfig §c - §eResets the config");
            }
        }
        return true;
    }
}
