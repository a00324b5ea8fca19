/*
 * Checks every login attempt: it loads the player's record by UUID and, when lives are zero or
 * less, refuses the login with the KICK_BANNED result and the no-lives-login text, whether or not
 * a ban-list entry exists.
 */
package com.torvirel.frozenlives.listeners;

import com.torvirel.frozenlives.FrozenLives;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Refuses a player who has no lives left.
 */
public class PlayerLoginListener implements Listener {

    private final FrozenLives plugin;

    public PlayerLoginListener(FrozenLives plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent event) {
        if (plugin.getPlayerDataManager().loadPlayer(event.getPlayer().getUniqueId()).getLives() <= 0) {
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, plugin.msgRaw("no-lives-login"));
        }
    }
}
