/*
 * Runs each player death through two records. The victim's record is always charged a death and a
 * life and saved first. If a different player is credited as the killer, that player gets a kill
 * and possibly a life before their record is saved. The ban check comes last and reads the
 * victim's updated lives.
 */
package com.torvirel.frozenlives.listeners;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.antifarm.KillCooldownManager;
import com.torvirel.frozenlives.data.PlayerData;
import com.torvirel.frozenlives.data.PlayerDataManager;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * A death costs the victim a life; a fair kill wins the killer one. A victim left with no lives is
 * banned by name, the ban that /revive lifts.
 */
public class PlayerDeathListener implements Listener {

    private final FrozenLives plugin;
    private final PlayerDataManager dataManager;
    private final KillCooldownManager killCooldownManager;

    public PlayerDeathListener(FrozenLives plugin, PlayerDataManager dataManager, KillCooldownManager killCooldownManager) {
        this.plugin = plugin;
        this.dataManager = dataManager;
        this.killCooldownManager = killCooldownManager;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        PlayerData data = dataManager.loadPlayer(victim.getUniqueId());
        data.setDeaths(data.getDeaths() + 1);
        // Math.max keeps lives at zero or above: a victim already at 0 stays at 0 and is banned
        // again by the check below.
        data.setLives(Math.max(0, data.getLives() - 1));
        dataManager.savePlayer(data);
        victim.sendMessage(plugin.msg("life-lost").replace("%lives%", String.valueOf(data.getLives())));

        Player killer = victim.getKiller();
        // The identity check skips crediting a player who killed themselves.
        if (killer != null && killer != victim) {
            PlayerData killerData = dataManager.loadPlayer(killer.getUniqueId());
            killerData.setKills(killerData.getKills() + 1);
            // The cap, lives.max with a default of 10000, is checked before the cooldown, so a
            // killer at the cap only gets the max message. At 10000 the kill still counts, but no
            // life is added.
            if (killerData.getLives() >= plugin.getConfig().getInt("lives.max", 10000)) {
                killer.sendMessage(plugin.msg("max-lives-reached"));
            } else if (killCooldownManager.canGainLife(killer, victim)) {
                killerData.setLives(killerData.getLives() + 1);
                killer.sendMessage(plugin.msg("kill-life-gained")
                        .replace("%player%", victim.getName())
                        .replace("%lives%", String.valueOf(killerData.getLives())));
            } else {
                killer.sendMessage(plugin.msg("kill-no-life"));
            }
            // The record is saved on every branch, because the kill counter changed even when no
            // life was given.
            dataManager.savePlayer(killerData);
        }

        if (data.getLives() <= 0) {
            Bukkit.getBanList(BanList.Type.NAME).addBan(victim.getName(), plugin.msgRaw("ban-reason"), null, null);
            victim.kickPlayer(plugin.msgRaw("ban-kick"));
        }
    }
}
