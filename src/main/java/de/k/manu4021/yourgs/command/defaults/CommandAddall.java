/*
 * Handles /gs addall. It adds args[1] as a member to every region id that GSManager lists for the
 * player in the current world, then saves once and reports success. Lists of more than 100 ids are
 * walked in 100-id slices with a progress line for each slice. All of this work still runs within
 * this one call.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import java.util.List;

import org.bukkit.entity.Player;

public class CommandAddall extends AbstractCommand {

	public CommandAddall(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if(p.hasPermission(YourGS.getUserConfig().getPermission("addall"))) {
			if(args.length == 2) {
				List<String> regionListOfPlayer = mgr.getRegionsOfPlayer(p);
				if(regionListOfPlayer.size() <= 100) {
					p.sendMessage("§cPerforming for §f"+regionListOfPlayer.size()+" §cregions!");
					for(String id : regionListOfPlayer) {
						ProtectedRegion region = rm.getRegion(id);
						DefaultDomain dd = region.getMembers();
						dd.addPlayer(args[1]);
						region.setMembers(dd);
					}
				}
				else {
					p.sendMessage("§cProcessing addall for 100+ regions. Please wait!");
					p.sendMessage("§cPerforming for §f"+regionListOfPlayer.size()+" §cregions!");
					// For 250 regions, loops is 3, giving slices [0,100), [100,200) and [200,250).
					// For exactly 200 regions loops is also 3, and the last slice is subList(200,
					// 200), which is empty.
					int loops = (regionListOfPlayer.size()/100)+1;
					for(int i = 0; i < loops; i++) {
						List<String> list = regionListOfPlayer.subList(i*100, ((100*i)+100) >= regionListOfPlayer.size() ? regionListOfPlayer.size() : (100*i)+100);
						// The printed upper bound is inclusive (99, 199, …) except for the final
						// slice, which prints the size itself; 250 regions show "200-250" last.
						p.sendMessage("§ePerforming regions §f"+(i*100)+"§e-§f"+(((100*i)+99) >= regionListOfPlayer.size() ? regionListOfPlayer.size() : (100*i)+99));
						for(String id : list) {
							ProtectedRegion region = rm.getRegion(id);
							DefaultDomain dd = region.getMembers();
							dd.addPlayer(args[1]);
							region.setMembers(dd);
						}
					}
				}
				// Saving happens once after all members are added. A ProtectionDatabaseException
				// is only printed, and the success message is still sent.
				try {
					rm.save();
				} catch (ProtectionDatabaseException e) {
					e.printStackTrace();
				}
				p.sendMessage(String.format(YourGS.getUserConfig().getMessage("memberAddedToAll"), args[1]));
			}
			else {
				p.sendMessage("§cUsage: /gs addall [Name]");
			}
		}
		else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
