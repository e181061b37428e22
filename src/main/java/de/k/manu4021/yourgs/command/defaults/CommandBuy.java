/*
 * Handles /gs buy. Once permission, world and "not already bought" pass, it charges moneyPerChunk
 * and creates a chunk-sized region named gs_<x>_<z>_<world>. It denies use, TNT, potion splash and
 * the ChestShop flag, marks the chunk unless "empty" is given, optionally broadcasts, and saves.
 * Holders of the "*" permission may pass a size such as 3x2 to first create a rectangle of regions
 * at no cost, starting at the current chunk; the paid single-chunk purchase runs afterwards as
 * well.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Player;

public class CommandBuy extends AbstractCommand {

	public CommandBuy(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) {
		if(p.hasPermission(YourGS.getUserConfig().getPermission("buy"))) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
				GSManager mgr = new GSManager(rm);
				if(!mgr.isBoughtRegion(p.getLocation())) {
					if(args.length == 2 && args[1].contains("x") && p.hasPermission(YourGS.getUserConfig().getPermission("*"))) {
						// "3x2" gives dimension {3, 2}, which covers chunk X from the current X to
						// X+2 and chunk Z from the current Z to Z+1.
						int[] dimension = {Integer.valueOf(args[1].split("x")[0]),
								Integer.valueOf(args[1].split("x")[1])};
						for(int x = p.getLocation().getChunk().getX(); x < (p.getLocation().getChunk().getX()+dimension[0]); x++) {
							for(int z = p.getLocation().getChunk().getZ(); z < (p.getLocation().getChunk().getZ()+dimension[1]); z++) {
								String regName = new StringBuilder().append("gs_").append(x).append("_").append(z).append("_").append(p.getWorld().getName()).toString();
								// Chunks that already have a region are left as they are; only
								// missing ids are created.
								if(rm.getRegion(regName) != null)
									continue;
								ProtectedRegion region = createRegion(p, p.getWorld().getChunkAt(x, z), regName);
								region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
								region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
								region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);
								FlagHelper.setChestShopFlag(p.getLocation(), StateFlag.State.DENY);
								YourGS.getWorldHelper().markChunk(p.getWorld(), x, z, YourGS.getUserConfig().getSetting("markItem"));					
							}
						}
					}
					EconomyManager acc = new EconomyManager(p.getName());
					// moneyPerChunk is stored as text and parsed with Double.valueOf both for the
					// balance check and for the withdrawal.
					if(acc.hasEnough(Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk")))) {
						String regName = new StringBuilder().append("gs_").append(p.getLocation().getChunk().getX()).append("_").append(p.getLocation().getChunk().getZ()).append("_").append(p.getWorld().getName()).toString();
						// The money is withdrawn before the region is created.
						acc.subtract(Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk")));
						ProtectedRegion region = createRegion(p, p.getLocation().getChunk(), regName);
						// Marking is skipped only when the first argument is "empty" in any case;
						// with no argument or any other argument the chunk is marked.
						if(args.length < 2 || !args[1].equalsIgnoreCase("empty"))
							YourGS.getWorldHelper().markChunk(p.getLocation().getChunk(), YourGS.getUserConfig().getSetting("markItem"));
						region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
						region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
						region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);
						FlagHelper.setChestShopFlag(p.getLocation(), StateFlag.State.DENY);
						if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")) {
							Bukkit.broadcastMessage(String.format(YourGS.getUserConfig().getMessage("broadcastBuy"), p.getName(), regName));
						}
						p.sendMessage(String.format(YourGS.getUserConfig().getMessage("bought"), YourGS.getUserConfig().getSetting("moneyPerChunk")));
					}
					else {
						p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
					}
					// The save runs whether or not the purchase went through, so regions from the
					// bulk branch are stored even when the player lacks money.
					try {
						rm.save();
					} catch (ProtectionDatabaseException e) {
						e.printStackTrace();
					}
				}
				else {
					p.sendMessage(YourGS.getUserConfig().getMessage("alreadyBought"));	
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

	/**
	 * Create a new Region on the Chunk
	 */
	private ProtectedRegion createRegion(Player p, Chunk chunk, String regName) {
		// The corners span block X from chunkX*16 to chunkX*16+15, the same for Z, and from height
		// 0 to the world's max height. For example, chunk (2, -1) covers X 32..47 and Z -16..-1.
		BlockVector b1 = new BlockVector(15+chunk.getX()*16,0,15+chunk.getZ()*16);
		BlockVector b2 = new BlockVector(chunk.getX()*16,p.getWorld().getMaxHeight(),chunk.getZ()*16);
		return YourGS.getWorldHelper().createRegion(p, b1, b2, regName);
	}
}
