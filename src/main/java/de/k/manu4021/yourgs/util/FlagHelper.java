/*
 * Stores and reads a per-plot chest shop switch in a YAML file under plugins/YourGS/gsInfo named
 * after the plot. GSManager keeps sale offers in the same file. A global setting decides whether
 * the switch is consulted at all.
 */
package de.k.manu4021.yourgs.util;

import com.sk89q.worldguard.protection.flags.StateFlag;

import de.k.manu4021.yourgs.YourGS;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class FlagHelper {
    public static boolean isChestShopFlagUsed() {
        return YourGS.getUserConfig().getSetting("chestShopFlag").equalsIgnoreCase("enabled");
    }

    public static boolean isChestShopFlagEnabled(Location loc) {
        // For a location in chunk 3, -2 of world "world" the file is gs_3_-2_world.yml. A missing
        // file or a missing key reads as false.
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        YamlConfiguration gsInfo = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        return gsInfo.getBoolean("chestShopFlag");
    }

    public static void setChestShopFlag(Location loc, StateFlag.State state) {
        String regBase = "gs_" + loc.getChunk().getX() + "_" + loc.getChunk().getZ() + "_" + loc.getWorld().getName();
        YamlConfiguration gsInfo = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        // Any state other than ALLOW or DENY leaves the stored value untouched, but the file is
        // still rewritten.
        if (state == StateFlag.State.ALLOW) {
            gsInfo.set("chestShopFlag", true);
        } else if (state == StateFlag.State.DENY) {
            gsInfo.set("chestShopFlag", false);
        }

        try {
            gsInfo.save(new File("plugins/YourGS/gsInfo", regBase + ".yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
