/*
 * Implements /revive <name> for holders of frozenlives.owner: it lifts a name ban and sets the
 * player's lives to revive.lives-restored, default 10. The name lookup runs async, then the ban
 * check, pardon, data update and messages run on the global scheduler. The command returns true at
 * once, and all feedback arrives later from the scheduled task.
 */
package com.torvirel.frozenlives.commands;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.data.PlayerData;
import com.torvirel.frozenlives.data.PlayerDataManager;
import com.torvirel.frozenlives.utils.ColorUtil;
import com.torvirel.frozenlives.utils.FoliaScheduler;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReviveCommand implements CommandExecutor {

    private final FrozenLives plugin;
    private final PlayerDataManager dataManager;

    public ReviveCommand(FrozenLives plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getPlayerDataManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("frozenlives.owner")) {
            sender.sendMessage(plugin.msg("no-permission"));
            return true;
        }

        if (args.length != 1) {
            sender.sendMessage(plugin.msg("revive-usage"));
            return true;
        }

        String targetName = args[0];
        // Read on the calling thread and captured by the lambdas, so the value in effect when the
        // command ran is used.
        int livesRestored = plugin.getConfig().getInt("revive.lives-restored", 10);

        // The offline player lookup may block, so it runs async before switching back to the global thread
        FoliaScheduler.runAsync(plugin, () -> {
            OfflinePlayer offline = Bukkit.getOfflinePlayer(targetName);

            FoliaScheduler.runGlobal(plugin, () -> {
                // Only a name on the NAME ban list proceeds; otherwise the sender is told and
                // nothing changes.
                if (!Bukkit.getBanList(BanList.Type.NAME).isBanned(targetName)) {
                    sender.sendMessage(plugin.msg("revive-not-banned"));
                    return;
                }

                Bukkit.getBanList(BanList.Type.NAME).pardon(targetName);

                // Lives are set rather than added, so any leftover count is replaced by
                // livesRestored.
                PlayerData data = dataManager.loadPlayer(offline.getUniqueId());
                data.setLives(livesRestored);
                dataManager.savePlayer(data);

                sender.sendMessage(plugin.msg("revive-success")
                        .replace("%player%", targetName)
                        .replace("%amount%", String.valueOf(livesRestored)));

                // Only an online target is messaged directly, with %amount% filled in from
                // livesRestored.
                if (offline.isOnline() && offline.getPlayer() != null) {
                    offline.getPlayer().sendMessage(ColorUtil.colorize(
                            plugin.getConfig().getString("messages.revived", "")
                                    .replace("%amount%", String.valueOf(livesRestored))));
                }
            });
        });

        return true;
    }
}
