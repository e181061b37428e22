/*
 * Removes members from regions for a player who stands in a bought region they own. It first
 * checks permission, world, bought status and ownership, using the WorldGuard RegionManager of the
 * player's world wrapped in a GSManager. It then takes one of two paths. With "-a" and a player
 * name, it strips that name from the members of every region GSManager lists for the sender.
 * Otherwise it clears all members of the region the sender stands on. Either path saves the
 * RegionManager once and then reports the result.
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

public class CommandRemoveall extends AbstractCommand{

	public CommandRemoveall(String name){
		super(name);
	}
	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if (p.hasPermission(YourGS.getUserConfig().getPermission("removeall"))){
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())){
				if(mgr.isBoughtRegion(p.getLocation())){
					if(mgr.isOwner(p.getLocation(), p)){
						// Only exactly three arguments with "-a" in position 1 select the bulk
						// path, with args[2] as the player to remove. Any other argument shape
						// falls through to clearing the current region. Both paths still need the
						// sender to own the region underfoot.
						if(args.length == 3 && args[1].equalsIgnoreCase("-a")){
							List<String> regionListOfPlayer = mgr.getRegionsOfPlayer(p);
							// Up to 100 regions are handled in one pass. Larger lists go through
							// the batched branch, which only adds progress messages between groups
							// of 100.
							if(regionListOfPlayer.size() <= 100){
								p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");
								ProtectedRegion region;
								for(String id : regionListOfPlayer){
									region = rm.getRegion(id);
									DefaultDomain dd = region.getMembers();
									dd.removePlayer(args[2]);
									region.setMembers(dd);
								}
							}else{
								p.sendMessage("§cProcessing removeall for 100+ regions. Please wait!");
								p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");
								ProtectedRegion region;
								// process the regions in batches of 100
								int loops = (regionListOfPlayer.size() / 100) + 1;
								// loops is size/100 + 1, so 250 regions give 3 loops covering
								// 0-100, 100-200 and 200-250. The end index is capped at the list
								// size so subList never runs past it.
								for(int i = 0; i < loops;i++){
									List<String> list = regionListOfPlayer.subList(i * 100, (i * 100 + 100 >= regionListOfPlayer.size() ? regionListOfPlayer.size() : i * 100 + 100));
									// The reported upper bound is i*100+99 capped at the size. For
									// 250 regions the messages read 0-99, 100-199 and 200-250.
									p.sendMessage("§ePerforming regions §f" + (i * 100) + "§e-§f" + (i * 100 + 99 >= regionListOfPlayer.size() ? regionListOfPlayer.size() : i * 100 + 99));
									for(String id : list){
										region = rm.getRegion(id);
										DefaultDomain dd = region.getMembers();
										dd.removePlayer(args[2]);
										region.setMembers(dd);
									}
								}
							}
							// Saving happens once, after every region has been changed. A save
							// failure is only printed, so the player still gets the success
							// message.
							try {
								rm.save();
							} catch (ProtectionDatabaseException e) {
								e.printStackTrace();
							}
							p.sendMessage(String.format(YourGS.getUserConfig().getMessage("memberRemovedFromAll"), args[2]));
						}else{
							// A new empty DefaultDomain replaces the member set, so every member
							// goes while the owners stay.
							ProtectedRegion region = mgr.getGSPlayerIsOn(p);
							region.setMembers(new DefaultDomain());
							try {
								rm.save();
							} catch (ProtectionDatabaseException e) {
								e.printStackTrace();
							}
							p.sendMessage(YourGS.getUserConfig().getMessage("allMembersRemoved"));
						}
					}else{
						p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
					}
				}else{
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
				}
			}else{
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		}else{
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		// Returns true on every path, including refusals, because refusals are reported by message
		// instead.
		return true;
	}
}
