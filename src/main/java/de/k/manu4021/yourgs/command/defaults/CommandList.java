/*
 * Lists the regions the player holds in the current world, ten per page. With no page argument it
 * shows the first ten, numbered from 1. With a page argument it shows entries pageNumb*10 to
 * pageNumb*10+9, numbered by their zero-based index. The header count comes from WorldGuard's
 * per-player region count, while the listed names come from GSManager.getRegionsOfPlayer.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import java.util.List;

import org.bukkit.entity.Player;

public class CommandList extends AbstractCommand
{

    public CommandList(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        if(p.hasPermission(YourGS.getUserConfig().getPermission("regionList")))
        {
            RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
            GSManager mgr = new GSManager(rm);

            if(args.length == 1)
            {
                p.sendMessage("§eYour Regions: Count: §f" + rm.getRegionCountOfPlayer(YourGS.getWorldGuard().wrapPlayer(p)));

                List<String> regions = mgr.getRegionsOfPlayer(p);
                // Taking at most ten keeps subList in range when the player has fewer regions,
                // including none.
                List<String> subList = regions.subList(0, Math.min(10, regions.size()));
                int i = 1;

                for(String gsName : subList)
                {
                    p.sendMessage("§e" + i + ". " + gsName);
                    i++;
                }
                return true;
            }
            if(args.length == 2)
            {
                int pageNumb = 0;
                try
                {
                    // Any parse failure, not only bad digits, is reported as "not a number".
                    pageNumb = Integer.valueOf(args[1]);
                }
                catch (Exception e)
                {
                    p.sendMessage("§c" + args[1] + " is not a number!");
                    return true;
                }

                List<String> regions = mgr.getRegionsOfPlayer(p);
                // clamp the page to the available regions
                List<String> subList = regions.subList(Math.min(pageNumb * 10, regions.size()), Math.min((pageNumb * 10) + 10, regions.size()));
                // The header states the full range of the page, for example "from 20 to 30" for
                // page 2, even when fewer regions remain.
                p.sendMessage("§eYour Regions: Count: §f" + rm.getRegionCountOfPlayer(YourGS.getWorldGuard().wrapPlayer(p)) + "§e, Regions from §f" + (pageNumb * 10) + " §eto §f" + ((pageNumb * 10) + 10));
                int counter = pageNumb * 10;

                for(String gsName : subList)
                {
                    p.sendMessage("§e" + counter + ". " + gsName);
                    counter++;
                }

                return true;
            }
        }
        // Without the permission, or with more than two arguments, the command ends without any
        // message.
        return true;
    }
}
