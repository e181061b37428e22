/*
 * Puts the owner's current chunk up for sale at a given price. After the permission, world,
 * bought-region and ownership checks, the second argument is parsed as an integer and passed with
 * the location and player to GSManager.offerRegion.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandOffer extends AbstractCommand
{

    public CommandOffer(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
        GSManager mgr = new GSManager(rm);

        if(p.hasPermission(YourGS.getUserConfig().getPermission("offer")))
        {
            if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld()))
            {
                if(mgr.isBoughtRegion(p.getLocation()))
                {
                    if(mgr.isOwner(p.getLocation(), p))
                    {
                        // args[0] is the subcommand, so the amount is args[1] and exactly one
                        // value is accepted: "/gs offer 100" passes, while "/gs offer" or extra
                        // words give the usage line.
                        if(args.length == 2)
                        {
                            try
                            {
                                // Only whole numbers parse, so "1.5" or "abc" is reported as not a
                                // number and nothing is offered; what a repeated offer does is
                                // decided inside offerRegion.
                                mgr.offerRegion(p.getLocation(), p, Integer.valueOf(args[1]));
                            }
                            catch (NumberFormatException e)
                            {
                                p.sendMessage("§c" + args[1] + " is not a number!");
                            }
                        }
                        else p.sendMessage("§cUsage: /gs offer [Amount]");
                    }else p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
                }else p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
            }else p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
        }else p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));

        return true;
    }
}
