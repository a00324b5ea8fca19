/*
 * Hooks the async pre-login event, which Bukkit fires off the main thread before the player is in
 * the world, and only asks the data manager to load the record by UUID; the record it returns is
 * not used here.
 */
package com.torvirel.frozenlives.listeners;

import com.torvirel.frozenlives.data.PlayerDataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

/**
 * Loads a joining player's data off the main thread, so it is cached before login.
 */
public class PlayerConnectionListener implements Listener {

    private final PlayerDataManager dataManager;

    public PlayerConnectionListener(PlayerDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @EventHandler
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        dataManager.loadPlayer(event.getUniqueId());
    }
}
