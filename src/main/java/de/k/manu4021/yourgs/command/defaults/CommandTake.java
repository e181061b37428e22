/*
 * Lets a permitted player seize the bought chunk region they stand on. It replaces the region's
 * owners with only that player and empties its members, then saves the RegionManager of the
 * player's world. Unlike selling, it checks only that the region is bought and never checks who
 * owns it.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandTake extends AbstractCommand{

	public CommandTake(String name){
		super(name);
	}
	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		if(p.hasPermission(YourGS.getUserConfig().getPermission("take"))){
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())){
				if(!new GSManager(rm).isBoughtRegion(p.getLocation())){
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
					return true;
				}
				// ddo holds only the sender and ddm stays empty. Setting both replaces every
				// earlier owner and member, rather than adding to them.
				DefaultDomain ddo = new DefaultDomain();
				DefaultDomain ddm = new DefaultDomain();
				ddo.addPlayer(p.getName());
				// The id uses the same "gs_<chunkX>_<chunkZ>_<world>" pattern as selling. It is
				// looked up once for each of the two setters.
				rm.getRegion("gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getWorld().getName()).setOwners(ddo);
				rm.getRegion("gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getWorld().getName()).setMembers(ddm);
				p.sendMessage(YourGS.getUserConfig().getMessage("taken"));
				try {
					rm.save();
				} catch (ProtectionDatabaseException e) {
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
