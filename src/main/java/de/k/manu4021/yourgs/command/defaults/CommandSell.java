/*
 * Sells the chunk region the player stands on back for a fixed payout. The checks run in order:
 * permission, world, bought status, then ownership. The player is then credited the "sellAmount"
 * setting, the sale may be broadcast, and the WorldGuard region is removed. The chunk is marked
 * unless "empty" is given, and finally the RegionManager is saved.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandSell extends AbstractCommand{

	public CommandSell(String name){
		super(name);
	}
	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if(p.hasPermission(YourGS.getUserConfig().getPermission("sell"))){
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())){
				if(!mgr.isBoughtRegion(p.getLocation())){
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
					return true;
				}
				if(!mgr.isOwner(p.getLocation(), p)){
					p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
					return true;
				}
				// The region id is built from the chunk coordinates and the world name. For
				// example, chunk x=3, z=-2 in world "world" gives "gs_3_-2_world".
				String regName = "gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getWorld().getName();
				EconomyManager acc = new EconomyManager(p.getName());
				// The setting is stored as a string and parsed here. With the default "150.0" the
				// player gets 150.0, and a non-numeric value throws before any region change.
				acc.add(Double.valueOf(YourGS.getUserConfig().getSetting("sellAmount")));
				p.sendMessage(String.format(YourGS.getUserConfig().getMessage("sold"), YourGS.getUserConfig().getSetting("sellAmount")));
				if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")){
					Bukkit.broadcastMessage(String.format(YourGS.getUserConfig().getMessage("broadcastSell"), p.getName(), regName));
				}
				// The region is removed only after the money is credited. A failed save further
				// down leaves the payout in place.
				rm.removeRegion(regName);
				// "empty" leaves the chunk unmarked
				if(args.length < 2 || !args[1].equalsIgnoreCase("empty")){
					// The block used for marking comes from the "markItemSell" setting, passed as
					// its raw string.
					YourGS.getWorldHelper().markChunk(p.getLocation().getChunk(), YourGS.getUserConfig().getSetting("markItemSell"));
				}
				try {
					rm.save();
				} catch (ProtectionDatabaseException e) {
					YourGS.log("§cThere was an error while trying to save the RegionManager for selling a region!");
					e.printStackTrace();
				}
			}else{
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		}else{
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
