/*
 * Limits ChestShop signs to bought plot regions. Creation is refused outside a plot or where the
 * plot's chest shop switch is off, and trades at a sign are refused when the switch is off. Both
 * flag checks run only when the "chestShopFlag" setting is "enabled".
 */
package de.k.manu4021.yourgs.listener;

import com.Acrobot.ChestShop.Events.PreShopCreationEvent;
import com.Acrobot.ChestShop.Events.PreTransactionEvent;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChestShopListener implements Listener {

    @EventHandler
    public void onChestShopCreate(PreShopCreationEvent e) {
        GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(e.getPlayer().getWorld()));
        // Holders of the wildcard permission skip both checks. For everyone else the region test
        // runs first and then the flag test, and each one cancels the creation and breaks the sign
        // on its own.
        if(!e.getPlayer().hasPermission(YourGS.getUserConfig().getPermission("*"))) {
            if (!mgr.isBoughtRegion(e.getSign().getLocation())) {
                e.setOutcome(PreShopCreationEvent.CreationOutcome.OTHER);
                e.getSign().getBlock().breakNaturally();
                e.getPlayer().sendMessage(YourGS.getUserConfig().getMessage("chestShopOnNoBoughtGS"));
            }
            if(FlagHelper.isChestShopFlagUsed()) {
                if (!FlagHelper.isChestShopFlagEnabled(e.getSign().getLocation())) {
                    e.setOutcome(PreShopCreationEvent.CreationOutcome.OTHER);
                    e.getSign().getBlock().breakNaturally();
                    e.getPlayer().sendMessage(YourGS.getUserConfig().getMessage("chestShopsDenied"));
                }
            }
        }
    }

    @EventHandler
    public void onChestShopUse(PreTransactionEvent e) {
        // Trading has no permission bypass, and a plot whose info file lacks the flag counts as
        // disabled, so its shops are rejected.
        if(FlagHelper.isChestShopFlagUsed()) {
            if(!FlagHelper.isChestShopFlagEnabled(e.getSign().getLocation()))
                e.setCancelled(PreTransactionEvent.TransactionOutcome.INVALID_SHOP);
        }
    }
}
