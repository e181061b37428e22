/*
 * Wraps one world's WorldGuard region manager for plot regions named gs_<chunkX>_<chunkZ>_<world>,
 * one name per chunk. Ownership, membership and flags come from the region, while sale offers live
 * in a per-plot YAML file. offerRegion toggles an offer, and discourageRegion completes a purchase
 * by moving money, replacing the owners and clearing the offer. Callers build a fresh instance per
 * event, so nothing is cached between calls.
 */
package de.k.manu4021.yourgs.util;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.econ.EconomyManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GSManager {
    /**
     * Region manager of the world this instance was built for; lookups expect locations in that
     * same world.
     */
    private RegionManager mgr;

    public GSManager(RegionManager mgr) {
        this.mgr = mgr;
    }

    public boolean isBoughtRegion(Location loc) {
        // A block at x 50, z -20 in world "world" lies in chunk 3, -2, so the name is
        // gs_3_-2_world. A plot counts as bought as soon as such a region exists.
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        if(mgr.getRegion(regBase) != null) return true;
        return false;
    }

    public boolean isOwner(Location loc, Player p) {
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        ProtectedRegion reg = mgr.getRegion(regBase);
        if(reg == null)
            return false;
        else return reg.isOwner(p.getName());
    }

    public void offerRegion(Location loc, Player p, int amount) {
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        // Calling this on an offered plot withdraws the offer and zeroes the price, so the same
        // call toggles. Only a new offer stores the amount and may broadcast.
        if(isOfferedRegion(loc)) {
            regOffer.set("offered", false);
            regOffer.set("amount", 0);
            p.sendMessage(YourGS.getUserConfig().getMessage("deoffered"));
        } else {
            regOffer.set("offered", true);
            regOffer.set("amount", amount);
            p.sendMessage(YourGS.getUserConfig().getMessage("offered"));
            if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")) {
                Bukkit.broadcastMessage(p.getName() + " has offered region " + regBase + " for " + amount + "!");
            }
        }
        try {
            regOffer.save(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isOfferedRegion(Location loc) {
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        // A plot with no info file or no "offered" key reads as not offered.
        return regOffer.getBoolean("offered");
    }

    public void discourageRegion(Location loc, Player p) {
        // Buys the offered plot for p. The price comes from the info file, and the region's owner
        // string serves as the seller's economy account name and to find the seller online.
        if(isOfferedRegion(loc)) {
            String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
            YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
            EconomyManager accFrom = new EconomyManager(p.getName());
            EconomyManager accTo = new EconomyManager(mgr.getRegion(regBase).getOwners().toPlayersString());
            Player oldOwner = Bukkit.getPlayer(mgr.getRegion(regBase).getOwners().toPlayersString());
            String oldOwnerName = mgr.getRegion(regBase).getOwners().toPlayersString();
            int amount = regOffer.getInt("amount");
            // When the buyer cannot pay, nothing changes and no message is sent.
            if(accFrom.hasEnough(amount)) {
                accFrom.subtract(amount);
                accTo.add(amount);

                // set new region things !!!
                ProtectedRegion region = mgr.getRegion(regBase);
                // The buyer becomes sole owner, former members are dropped, and USE, TNT and
                // potion splash are set to DENY, so the plot starts locked down.
                DefaultDomain dd = new DefaultDomain();
                dd.addPlayer(p.getName());
                region.setOwners(dd);
                region.setMembers(new DefaultDomain());
                region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
                region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
                region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);

                p.sendMessage(String.format(YourGS.getUserConfig().getMessage("bought"), amount));
                // Bukkit.getPlayer returns null for an offline seller, so the resulting
                // NullPointerException is swallowed and only an online seller is told.
                try {
                    oldOwner.sendMessage(String.format(YourGS.getUserConfig().getMessage("regionBoughtBy"), regBase, p.getName()));
                } catch (NullPointerException e) {}
                if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")) {
                    Bukkit.broadcastMessage(p.getName() + " has bought region " + regBase + " from " + oldOwnerName + "!");
                }

                // reset offer
                regOffer.set("offered", false);
                // Clearing the offer stops a second buyer from paying for the same plot. The
                // region database and the info file are then both written.
                regOffer.set("amount", 0);

                try {
                    mgr.save();
                    regOffer.save(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
                } catch (ProtectionDatabaseException | IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            p.sendMessage(YourGS.getUserConfig().getMessage("noOfferedRegion"));
        }
    }

    public List<String> getRegionsOfPlayer(Player p) {
        List<String> toReturn = new ArrayList<>();
        // Compares the whole owner string to the name, ignoring case, and collects matching region
        // ids in this world.
        for(Map.Entry<String, ProtectedRegion> entry : mgr.getRegions().entrySet()) {
            if(entry.getValue().getOwners().toPlayersString().equalsIgnoreCase(p.getName()))
                toReturn.add(entry.getKey());
        }
        return toReturn;
    }

    public ProtectedRegion getGSPlayerIsOn(Player p) {
        return mgr.getRegion("gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getLocation().getWorld().getName());
    }

    public boolean isMember(Location loc, Player p) {
        // Membership is checked by name on the plot under the player.
        ProtectedRegion reg = mgr.getRegion("gs_" + p.getLocation().getChunk().getX() + "_" + p.getLocation().getChunk().getZ() + "_" + p.getLocation().getWorld().getName());
        if(reg == null)
            return false;
        else {
            return reg.getMembers().contains(p.getName());
        }
    }

    public boolean isFlagEnabled(Player p, StateFlag flag) {
        ProtectedRegion reg = getGSPlayerIsOn(p);
        if(reg == null) {
            return false;
        } else {
            // Only an explicit ALLOW counts; an unset flag, or a player standing on no plot, gives
            // false.
            return reg.getFlag(flag) ==  StateFlag.State.ALLOW;
        }
    }
}
