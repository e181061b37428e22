/*
 * Lets the owner of a bought chunk change its WorldGuard flags: lock and unlock set USE, while
 * tnt, potion and chestshop take an allow value as a second argument. The usual permission, world,
 * bought-region and ownership checks run first, then the chunk's region is looked up by a name
 * derived from its chunk coordinates and world. Most paths end by saving the region manager so
 * flag changes persist; the chestshop branch returns before that save and goes through FlagHelper
 * and the economy account instead.
 */
package de.k.manu4021.yourgs.command.defaults;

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

import org.bukkit.entity.Player;

public class CommandFlag extends AbstractCommand
{

    public CommandFlag(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
        GSManager mgr = new GSManager(rm);

        // Region names follow gs_<chunkX>_<chunkZ>_<world>, so chunk 3,-2 in world "world" gives
        // gs_3_-2_world; this must match the name the region was created under or the lookup below
        // returns null.
        String regname = "gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getWorld().getName();

        if(p.hasPermission(YourGS.getUserConfig().getPermission("flag")))
        {
            if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld()))
            {
                if(mgr.isBoughtRegion(p.getLocation()))
                {
                    if(mgr.isOwner(p.getLocation(), p))
                    {
                        if(args.length >= 1)
                        {
                            ProtectedRegion reg = rm.getRegion(regname);

                            // lock and unlock are matched before the argument count is checked, so
                            // extra words after them are ignored.
                            if(args[0].equalsIgnoreCase("lock"))
                            {
                                reg.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
                                p.sendMessage(YourGS.getUserConfig().getMessage("gsLocked"));
                            }
                            else if(args[0].equalsIgnoreCase("unlock"))
                            {
                                reg.setFlag(DefaultFlag.USE, StateFlag.State.ALLOW);
                                p.sendMessage(YourGS.getUserConfig().getMessage("gsUnlocked"));
                            }
                            else if(args.length == 2)
                            {
                                // Any value other than "allow", in any letter case, counts as
                                // deny, so "/gs tnt no" denies TNT.
                                boolean allow = args[1].equalsIgnoreCase("allow");

                                if(args[0].equalsIgnoreCase("tnt"))
                                {
                                    reg.setFlag(DefaultFlag.TNT, (allow ? StateFlag.State.ALLOW : StateFlag.State.DENY));
                                    p.sendMessage(YourGS.getUserConfig().getMessage(allow ? "tntAllow" : "tntDeny"));
                                }
                                else if(args[0].equalsIgnoreCase("potion"))
                                {
                                    reg.setFlag(DefaultFlag.POTION_SPLASH, (allow ? StateFlag.State.ALLOW : StateFlag.State.DENY));
                                    p.sendMessage(YourGS.getUserConfig().getMessage(allow ? "potionAllow" : "potionDeny"));
                                }
                                else if(args[0].equalsIgnoreCase("chestshop"))
                                {
                                    // If FlagHelper reports that the chestshop flag is not in use,
                                    // the player gets flagNotUsed and no money moves.
                                    if(FlagHelper.isChestShopFlagUsed())
                                    {
                                        EconomyManager acc = new EconomyManager(p.getName());
                                        // The toggle price is stored as a string setting and
                                        // parsed here; a non-numeric setting throws
                                        // NumberFormatException out of the command.
                                        double cost = Double.valueOf(YourGS.getUserConfig().getSetting("chestShopMoneyToggle"));

                                        // Enabling charges the full price only when the account
                                        // holds enough; an allow request the player cannot afford
                                        // falls through to notEnoughMoney.
                                        if(allow && acc.hasEnough(cost))
                                        {
                                            acc.subtract(cost);
                                            FlagHelper.setChestShopFlag(p.getLocation(), StateFlag.State.ALLOW);
                                            p.sendMessage(String.format(YourGS.getUserConfig().getMessage("chestShopAllow"), cost));

                                            return true;
                                        }
                                        else if(!allow)
                                        {
                                            // Disabling refunds 75 percent of the price only if
                                            // the flag is currently on: with a price of 100,
                                            // turning an enabled chestshop off adds 75, and
                                            // turning an already-denied one off adds 0.
                                            cost *= FlagHelper.isChestShopFlagEnabled(p.getLocation()) ? 0.75 : 0;

                                            acc.add(cost);
                                            FlagHelper.setChestShopFlag(p.getLocation(), StateFlag.State.DENY);
                                            // The message is formatted with the refunded amount,
                                            // which is 0 when nothing was refunded.
                                            p.sendMessage(String.format(YourGS.getUserConfig().getMessage("chestShopDeny"), cost));

                                            return true;
                                        }
                                        else p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
                                    }
                                    else
                                        p.sendMessage(YourGS.getUserConfig().getMessage("flagNotUsed"));
                                }
                            }
                            else p.sendMessage("§cUsage: /gs [flagname] [value]");
                            // Reached after lock, unlock, tnt, potion, the usage message, an
                            // unknown flag name with two arguments, or an unaffordable or
                            // unavailable chestshop request; save failures are only printed to the
                            // console.
                            try
                            {
                                rm.save();
                            }
                            catch (ProtectionDatabaseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else p.sendMessage("§cUsage: /gs [flagname] [value]");
                    }
                    else p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
                }
                else p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
            }
            else p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
        }
        else p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));

        return true;
    }
}
