/*
 * Reports on the chunk region the player stands in: its owner, members, chunk coordinates and
 * block range, the four flag states, and an offer price when the region is up for sale. After the
 * permission and world checks, the region is looked up by its chunk-derived name. A missing region
 * means the chunk is still free, and the regionBuyable message is sent instead. The offer price is
 * read from a per-region YAML file under plugins/YourGS/gsInfo.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandInfo extends AbstractCommand
{

    public CommandInfo(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
        String regName = "gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getWorld().getName();

        if(p.hasPermission(YourGS.getUserConfig().getPermission("info")))
        {
            if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld()))
            {
                if(rm.getRegion(regName) != null)
                {
                    ProtectedRegion region = rm.getRegion(regName);

                    // The owners are compared as one whole players string, so the player is shown
                    // as "You" only when they are the sole listed owner.
                    String owner = (region.getOwners().toPlayersString().equalsIgnoreCase(p.getName()) ? "§eYou" : "§e" + region.getOwners().toPlayersString());
                    p.sendMessage("§6Region §e" + regName + " §6is owned by: " + owner);

                    String member = region.getMembers().toPlayersString();
                    // An empty members string is replaced by a placeholder so the line never ends
                    // blank.
                    if(member.isEmpty())
                        member = "§f--";
                    p.sendMessage("§6Member of this region: §e" + member);

                    p.sendMessage("§6Coordinates: §fX=" + p.getLocation().getChunk().getX() + ", Z=" + p.getLocation().getChunk().getZ());
                    // A chunk spans 16 blocks, so chunk X=-2 covers blocks -32 to -17 and chunk
                    // X=3 covers 48 to 63.
                    p.sendMessage("§6This region reaches from §e(" + (p.getLocation().getChunk().getX() * 16) + "," + (p.getLocation().getChunk().getZ() * 16) + ")" +
                            " §6to §e(" + ((p.getLocation().getChunk().getX() * 16) + 15) + "," + ((p.getLocation().getChunk().getZ() * 16) + 15) + ")");

                    // Anything other than an explicit ALLOW, including an unset flag, is reported
                    // as locked or denied.
                    String locked = (region.getFlag(DefaultFlag.USE) == StateFlag.State.ALLOW ? "§cUnlocked" : "§aLocked");
                    String tnt = (region.getFlag(DefaultFlag.TNT) == StateFlag.State.ALLOW ? "§cTnT allowed" : "§aTnT denied");
                    String potion = (region.getFlag(DefaultFlag.POTION_SPLASH) == StateFlag.State.ALLOW ? "§cPotions allowed" : "§aPotions denied");
                    // The chestshop status shows "not used" first, and only asks FlagHelper for
                    // this location's flag when the flag is in use.
                    String chestShop = (!FlagHelper.isChestShopFlagUsed() ? "§cChestShopFlag not used" : FlagHelper.isChestShopFlagEnabled(p.getLocation()) ? "§aChestShops allowed" : "§cChestShops denied");
                    p.sendMessage("§6Flags§f: " + locked + "§f, " + tnt + "§f, " + potion + "§f, " + chestShop);

                    if(new GSManager(rm).isOfferedRegion(p.getLocation()))
                    {
                        File cfg = new File("plugins/YourGS/gsInfo", regName + ".yml");
                        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(cfg);
                        // getInt yields 0 when the file or key is missing, so an offered region
                        // without stored data shows a price of 0.
                        int amount = yaml.getInt("amount");

                        p.sendMessage("§eThis region is offered! You can buy it for §a" + amount +"§e when you tipe /gs discourage");
                    }
                }
                else p.sendMessage(YourGS.getUserConfig().getMessage("regionBuyable"));
            }
            else p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
        }
        else p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));

        return true;
    }
}
