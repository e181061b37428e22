/*
 * Handles /gs add. It checks, in order, permission, that the world is not excluded, that the
 * player stands in a bought region and that they own it. It then adds args[1] as a member of the
 * region for the chunk under the player and saves the WorldGuard regions.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandAdd extends AbstractCommand {

	public CommandAdd(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if(p.hasPermission(YourGS.getUserConfig().getPermission("add"))) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if(mgr.isBoughtRegion(p.getLocation())) {
					if(mgr.isOwner(p.getLocation(), p)) {
						if(args.length == 2) {
							// Region ids follow gs_<chunkX>_<chunkZ>_<world>, so a player in chunk
							// (3, -2) of "world" edits gs_3_-2_world, the same id that CommandBuy
							// creates.
							String regname = new StringBuilder().append("gs_").append(p.getLocation().getChunk().getX()).append("_").append(p.getLocation().getChunk().getZ()).append("_").append(p.getWorld().getName()).toString();
							DefaultDomain dd = rm.getRegion(regname).getMembers();
							dd.addPlayer(args[1]);
							rm.getRegion(regname).setMembers(dd);
							p.sendMessage(String.format(YourGS.getUserConfig().getMessage("addMember"), args[1]));						
							// The save comes after the success message, so a failed save is only
							// printed to the log.
							try {
								rm.save();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else {
							p.sendMessage("§cUsage: /gs add [Name]");
						}
					}
					else {
						p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
					}				
				}
				else {
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
				}
			}
			else {
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		}
		else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
