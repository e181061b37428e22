/*
 * Restarts the plugin through Bukkit's plugin manager for players holding the reload permission,
 * logging before and after.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandReload extends AbstractCommand
{

    public CommandReload(String name)
    {
        super(name);
    }

    @Override
    public boolean execute(String commandLabel, String[] args, Player p)
    {
        if(p.hasPermission(YourGS.getUserConfig().getPermission("reload")))
        {
            YourGS.log("§aReload started!");
            // Disabling and then enabling runs the plugin's shutdown and startup in that order;
            // both calls look it up by the name YourGS.
            Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("YourGS"));
            Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("YourGS"));
            YourGS.log("§aReload ended!");
            // The confirmation is read from the user config after re-enabling.
            p.sendMessage(YourGS.getUserConfig().getMessage("reload"));
        }
        else p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));

        return true;
    }
}
