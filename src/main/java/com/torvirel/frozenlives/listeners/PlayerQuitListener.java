/*
 * On quit, passes the player's UUID to the data manager fetched through the plugin's getter at
 * that moment, not to a stored manager, so it always uses whichever manager the plugin holds then.
 */
package com.torvirel.frozenlives.listeners;

import com.torvirel.frozenlives.FrozenLives;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Saves a leaving player's data and drops it from the cache.
 */
public class PlayerQuitListener implements Listener {

    private final FrozenLives plugin;

    public PlayerQuitListener(FrozenLives plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getPlayerDataManager().unloadPlayer(event.getPlayer().getUniqueId());
    }
}
