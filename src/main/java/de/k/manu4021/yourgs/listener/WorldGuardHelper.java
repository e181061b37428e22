/*
 * Guards animals and villagers on bought plots from players who are neither owner nor member
 * there, unless the plot's USE flag is explicitly ALLOW. Shearing, selected right-click
 * interactions and direct damage by a player are cancelled with a red notice. For every check the
 * plot is looked up at the player's position, not the entity's. The shear and interact handlers
 * let holders of the wildcard permission through.
 */
package de.k.manu4021.yourgs.listener;

import com.sk89q.worldguard.protection.flags.DefaultFlag;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Horse;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;

public class WorldGuardHelper implements Listener {

    @EventHandler
    public void onShear(PlayerShearEntityEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission(YourGS.getUserConfig().getPermission("*"))) {
            GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
            // All conditions must hold to block: the player is an outsider to the plot, the plot
            // is actually bought, and USE is not set to ALLOW. An unset USE flag counts as not
            // allowed.
            if (!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
                e.setCancelled(true);
                p.sendMessage("§4You don't have permission for this area.");
            }
        }
    }

    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission(YourGS.getUserConfig().getPermission("*"))) {
            GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
            if (!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
                // A sheep is blocked for any held item except shears, because shearing itself
                // raises the separate event that onShear handles.
                if (e.getRightClicked() instanceof Sheep && e.getPlayer().getItemInHand().getType() != Material.SHEARS) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                } else if (e.getRightClicked() instanceof Cow && e.getPlayer().getItemInHand().getType() == Material.BUCKET) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                } else if (e.getRightClicked() instanceof MushroomCow && e.getPlayer().getItemInHand().getType() == Material.BOWL) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                } else if (e.getRightClicked() instanceof Pig) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                } else if (e.getRightClicked() instanceof Horse) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                } else if (e.getRightClicked() instanceof Villager) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                }
            }
        }
    }

    @EventHandler
    public void onDamageEntity(EntityDamageByEntityEvent e) {
        // Only damage dealt directly by a player is checked, and unlike the other two handlers
        // there is no wildcard permission bypass here.
        if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
            if (!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
                // The protected set is pigs, sheep, cows, chickens, wolves, mushroom cows,
                // ocelots, horses and villagers, so hostile mobs and all other entities can still
                // be hurt.
                if (e.getEntity() instanceof Pig || e.getEntity() instanceof Sheep || e.getEntity() instanceof Cow || e.getEntity() instanceof Chicken || e.getEntity() instanceof Wolf || e.getEntity() instanceof MushroomCow || e.getEntity() instanceof Ocelot || e.getEntity() instanceof Horse || e.getEntity() instanceof Villager) {
                    e.setCancelled(true);
                    p.sendMessage("§4You don't have permission for this area.");
                }
            }
        }
    }
}
