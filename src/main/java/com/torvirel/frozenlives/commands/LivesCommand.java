/*
 * Handles /lives. With no arguments it opens the shop GUI for players; 'me' shows the sender's own
 * count. One other argument shows an online player's count to admins, and three arguments add,
 * remove or set a target's lives, clamped to 0..lives.max. Every branch sends a config message and
 * returns true, so unmatched argument counts get an inline usage line instead of Bukkit's.
 */
package com.torvirel.frozenlives.commands;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.data.PlayerData;
import com.torvirel.frozenlives.data.PlayerDataManager;
import com.torvirel.frozenlives.utils.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LivesCommand implements CommandExecutor {

    private final FrozenLives plugin;
    private final PlayerDataManager dataManager;

    public LivesCommand(FrozenLives plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getPlayerDataManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // frozenlives.use gates every branch; the lookup and edit branches also require
        // frozenlives.admin.
        if (!sender.hasPermission("frozenlives.use")) {
            sender.sendMessage(plugin.msg("no-permission"));
            return true;
        }

        if (args.length == 0) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                plugin.getLivesShopGUI().open(player);
                return true;
            }
            sender.sendMessage(plugin.msgRaw("only-players"));
            return true;
        }

        // Matched case-insensitively before the one-argument lookup, so a player named me can't be
        // looked up through /lives <player>.
        if (args.length == 1 && args[0].equalsIgnoreCase("me")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                PlayerData data = dataManager.loadPlayer(player.getUniqueId());
                player.sendMessage(plugin.msg("your-lives")
                        .replace("%lives%", String.valueOf(data.getLives())));
                return true;
            }
            sender.sendMessage(plugin.msgRaw("only-players"));
            return true;
        }

        if (args.length == 1) {
            if (!sender.hasPermission("frozenlives.admin")) {
                sender.sendMessage(plugin.msg("no-permission"));
                return true;
            }
            // Bukkit.getPlayer only resolves online players, so offline targets get
            // player-not-found.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(plugin.msg("player-not-found"));
                return true;
            }
            PlayerData data = dataManager.loadPlayer(target.getUniqueId());
            sender.sendMessage(plugin.msg("target-lives")
                    .replace("%player%", target.getName())
                    .replace("%lives%", String.valueOf(data.getLives())));
            return true;
        }

        if (args.length == 3) {
            if (!sender.hasPermission("frozenlives.admin")) {
                sender.sendMessage(plugin.msg("no-permission"));
                return true;
            }

            // Lower-cased so ADD or Set still match the switch.
            String action = args[0].toLowerCase();
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage(plugin.msg("player-not-found"));
                return true;
            }

            int amount;
            try {
                // Non-integer or out-of-int-range text gets invalid-number before any player data
                // is loaded.
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                sender.sendMessage(plugin.msg("invalid-number"));
                return true;
            }

            PlayerData data = dataManager.loadPlayer(target.getUniqueId());
            // Falls back to 10000 when lives.max is absent.
            int max = plugin.getConfig().getInt("lives.max", 10000);

            switch (action) {
                case "add":
                    // Add is refused outright at or above max; below it the sum is clamped, e.g.
                    // max 10, lives 8, amount 5 gives 10.
                    if (data.getLives() >= max) {
                        sender.sendMessage(plugin.msg("max-lives-reached"));
                        return true;
                    }
                    data.setLives(Math.min(max, Math.max(0, data.getLives() + amount)));
                    break;
                case "remove":
                    // Clamped into 0..max, e.g. 3 - 5 gives 0.
                    data.setLives(Math.min(max, Math.max(0, data.getLives() - amount)));
                    break;
                case "set":
                    // Set clamps the amount directly, e.g. -4 becomes 0 and 20000 becomes 10000
                    // under the default max.
                    data.setLives(Math.min(max, Math.max(0, amount)));
                    break;
                default:
                    // Here the raw prefix and usage text are colorized as one string, unlike msg,
                    // which colorizes each part.
                    sender.sendMessage(ColorUtil.colorize(plugin.getConfig().getString("messages.prefix", "") +
                            "&c✖ &7Usage: &f/lives <add|remove|set> <player> <amount>"));
                    return true;
            }

            // Reached only from the three known actions, since the default branch returns before
            // saving.
            dataManager.savePlayer(data);
            sender.sendMessage(plugin.msg("lives-updated")
                    .replace("%player%", target.getName())
                    .replace("%lives%", String.valueOf(data.getLives())));
            return true;
        }

        // Covers two arguments and four or more.
        sender.sendMessage(ColorUtil.colorize(plugin.getConfig().getString("messages.prefix", "") +
                "&c✖ &7Usage: &f/lives &7| &f/lives me &7| &f/lives <player> &7| &f/lives <add|remove|set> <player> <amount>"));
        return true;
    }
}
