/*
 * Holds three YAML files for permissions, messages and settings, and serves string lookups from
 * them. Each lookup uses a fixed prefix: "perms.", "message." or "setting.". The files are loaded
 * when the object is created. If the "perms.buy" key is absent, initConfig writes the defaults to
 * all three files and saves them. Commands read node names and texts through the getters, while
 * set and initConfig change the in-memory files and save them at once. The message texts hold %s
 * placeholders that callers fill with String.format in a fixed order.
 */
package de.k.manu4021.yourgs.config;

import de.k.manu4021.yourgs.YourGS;

import java.io.File;
import java.io.IOException;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

public class UserConfig{

	/**
	 * All three files are read from the relative folder "plugins/YourGS", which resolves against
	 * the server's working directory. They are read only once, here, so edits made on disk are not
	 * seen by this instance.
	 */
	private YamlConfiguration permFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "perms.yml")), messageFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "messages.yml")), settingsFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "settings.yml"));
	
	/**
	 * Only "perms.buy" is checked, as a sign that defaults exist. If that key is present, no other
	 * missing keys in any of the three files get filled in.
	 */
	public UserConfig(){
		if(permFile.getString("perms.buy") == null){
			initConfig();
		}
	}
	/**
	 * Returns null when the key is absent, and that value goes straight into the callers'
	 * permission checks.
	 */
	public String getPermission(String str){
		return permFile.getString("perms." + str);
	}
	public String getMessage(String str){
		return messageFile.getString("message." + str);
	}
	public String getSetting(String str){
		return settingsFile.getString("setting." + str);
	}
	/**
	 * Always returns false, so every world passes the excluded-world checks in the commands.
	 */
	public boolean isExcludedWorld(World world){
		return false;
	}
	/**
	 * Overwrites every listed key with its default, including values the user changed, then saves.
	 * Keys not listed here are kept.
	 */
	public void initConfig(){
		permFile.set("perms.buy", "yourgs.buy");
		permFile.set("perms.info", "yourgs.info");
		permFile.set("perms.sell", "yourgs.sell");
		permFile.set("perms.add", "yourgs.add");
		permFile.set("perms.addall", "yourgs.addall");
		permFile.set("perms.remove", "yourgs.remove");
		permFile.set("perms.removeall", "yourgs.removeall");
		permFile.set("perms.reload", "yourgs.reload");
		permFile.set("perms.take", "yourgs.take");
		permFile.set("perms.resetConf", "yourgs.reloadconfig");
		permFile.set("perms.flag", "yourgs.flag");
		permFile.set("perms.offer", "yourgs.offer");
		permFile.set("perms.discourage", "yourgs.discourage");
		permFile.set("perms.*", "yourgs.*");
		permFile.set("perms.cconfig", "yourgs.cconfig");
		permFile.set("perms.regionList", "yourgs.regionList");
		permFile.set("perms.select", "yourgs.select");
		permFile.set("perms.editRegion", "yourgs.editRegion");
		messageFile.options().header("You can configure this config here or ingame with /gs cconfig.\n"
								+ "If you edit it here you have to reload the plugin by using /gs reload.\n"
								+ "Colorcodes can be used by the §-Operator. If you see a %s-Operator you should not let them change sites,\n"
								+ "for example the first %s means money, the second means the region-name. If you change these in here, they\n"
								+ "won't change in the code, so they still mean the same like above!\n"
								+ "If you don't know how to edit the config, see on the bukkit page");
		messageFile.set("message.notEnoughMoney", "§cYou don't have enough money!");
		messageFile.set("message.alreadyBought", "§cThis region is already owned!");
		messageFile.set("message.notInThisWorld", "§cYou're not allowed to buy a region in this world!");
		messageFile.set("message.noPerm", "§cYou don't have any permission to perform this command!");
		messageFile.set("message.noBoughtRegion", "§cThe region you are current in is not bought!");
		messageFile.set("message.notTheOwner", "§cYou are not the owner!");
		messageFile.set("message.resetConfConfirm", "§cTo confirm that you want to reset your config tipe /gs resetconfig true");
		messageFile.set("message.resetConf", "§aConfig successfully reset!");
		messageFile.set("message.noOfferedRegion", "§cThe region you wanna buy is not offered!");
		messageFile.set("message.ownerCannotBuyFromHimself", "§cThis region is yours! You can't buy it from yourself");
		messageFile.set("message.chestShopOnNoBoughtGS", "§cYou can't create a ChestShop in a not bought region!");
		messageFile.set("message.flagNotUsed", "§cThis flag is not used!");
		messageFile.set("message.chestShopsDenied", "§cChestShops are denied on this region. To change tipe /gs chestshop allow");
		messageFile.set("message.regionBuyable", "§aThis region is buyable! Type §6/gs buy §ato buy this region.");
		// The %s is the sell amount string, filled in by the sell command's String.format.
		messageFile.set("message.sold", "§aYou have sold this region for §f%s§a!");
		messageFile.set("message.offered", "§aThis region has been offered!");
		messageFile.set("message.deoffered", "§aThis region has been deoffered!");
		messageFile.set("message.regionBoughtBy", "§aYour offered region, §f%s§a, was bought by §f%s§a!");
		messageFile.set("message.bought", "§aYou have bought this region for §f%s§a!");
		messageFile.set("message.taken", "§cThis gs was taken!");
		messageFile.set("message.broadcastBuy", "§fPlayer %s has bought region %s!");
		// The first %s is the player name and the second is the region id, for example
		// "gs_3_-2_world".
		messageFile.set("message.broadcastSell", "§fPlayer %s has sold region %s!");
		messageFile.set("message.addMember", "§aMember §f%s §awas added!");
		messageFile.set("message.removeMember", "§aMember §f%s §awas removed!");
		messageFile.set("message.allMembersRemoved", "§cAll members were removed from this region");
		// The %s is the name of the player that the bulk remove took out of the regions.
		messageFile.set("message.memberRemovedFromAll", "§cMember §f%s §cwas removed from all your regions!");
		messageFile.set("message.memberAddedToAll", "§cMember §f%s §cwas added to all of your regions!");
		messageFile.set("message.reload", "§aSuccessfully reloaded plugin!");
		messageFile.set("message.gsLocked", "§aYour gs has been locked!");
		messageFile.set("message.gsUnlocked", "§aYour gs has been unlocked!");
		messageFile.set("message.tntAllow", "§cTnT has been allowed to this gs!");
		messageFile.set("message.tntDeny", "§aTnT has been denied for this gs!");
		messageFile.set("message.potionAllow", "§cPotions have been allowed to this gs!");
		messageFile.set("message.potionDeny", "§aPotions have been denied to this gs!");
		messageFile.set("message.chestShopAllow", "§aChestShops have been allowed to this region. Costs: §f%s");
		messageFile.set("message.chestShopDeny", "§cChestShops have been disallowed to this region. Reward: §f%s");
		messageFile.set("message.editSuccessfull", "§aThe config was successfully edited! You can use it with /gs reload");
		// Settings are kept as strings, and callers parse them when needed, for example
		// Double.valueOf("150.0").
		settingsFile.set("setting.moneyPerChunk", "250.0");
		settingsFile.set("setting.sellAmount", "150.0");
		settingsFile.set("setting.broadcast", "true");
		settingsFile.set("setting.markItem", "50");
		settingsFile.set("setting.markItemSell", "76");
		settingsFile.set("setting.hungerOnDigInNoboughtRegion", "false");
		settingsFile.set("setting.chestShopFlag", "disabled");
		settingsFile.set("setting.chestShopMoneyToggle", "100.0");
		saveConfigs();
	}
	/**
	 * fileType is matched without regard to case against "message", "perm" or "setting". Any other
	 * value changes nothing, but all three files are still saved.
	 */
	public void set(String fileType, String toSet, Object value){
		if(fileType.equalsIgnoreCase("message")){
			messageFile.set("message." + toSet, value);
		}else if(fileType.equalsIgnoreCase("perm")){
			permFile.set("perms." + toSet, value);
		}else if(fileType.equalsIgnoreCase("setting")){
			settingsFile.set("setting." + toSet, value);
		}
		saveConfigs();
	}
	/**
	 * One try block covers all three saves. An IOException on an earlier file therefore skips the
	 * saves of the files after it.
	 */
	public void saveConfigs(){
		try {
			permFile.save(new File("plugins/YourGS", "perms.yml"));
			messageFile.save(new File("plugins/YourGS", "messages.yml"));
			settingsFile.save(new File("plugins/YourGS", "settings.yml"));
		} catch (IOException e) {
			YourGS.log("§cThere was an exception while trying to create the default configs!");
			e.printStackTrace();
		}
	}
}
