/*
 * Costs survival players one food point for each block they break or place while standing outside
 * a bought plot. This happens only when the "hungerOnDigInNoboughtRegion" setting is "true" in any
 * letter case, and both handlers read that same setting.
 */
package de.k.manu4021.yourgs.listener;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class HungerListener implements Listener {
    @EventHandler
    public void onDigOutsideOfARegion(BlockBreakEvent e) {
        Player p = e.getPlayer();
        GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
        // The player's own position decides the plot, not the block's, so a player standing just
        // outside a plot still loses hunger when digging into it.
        if (!mgr.isBoughtRegion(p.getLocation())) {
            if(YourGS.getUserConfig().getSetting("hungerOnDigInNoboughtRegion").equalsIgnoreCase("true")) {
                // Creative players are exempt.
                if (p.getGameMode() != GameMode.CREATIVE)
                    p.setFoodLevel(p.getFoodLevel() - 1);
            }
        }
    }

    @EventHandler
    public void onBuildOutsideOfARegion(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
        if (!mgr.isBoughtRegion(p.getLocation())) {
            if (YourGS.getUserConfig().getSetting("hungerOnDigInNoboughtRegion").equalsIgnoreCase("true")) {
                if (p.getGameMode() != GameMode.CREATIVE)
                    p.setFoodLevel(p.getFoodLevel() - 1);
            }
        }
    }
}
