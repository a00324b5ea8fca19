/*
 * Answers PlaceholderAPI requests under the frozenlives identifier. PlaceholderAPI splits a
 * placeholder at the first underscore and passes the rest as params. onRequest matches params
 * case-insensitively against lives, kills and deaths read from the player's record. Author and
 * version come from the plugin description.
 */
package com.torvirel.frozenlives.placeholders;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.data.PlayerData;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * %frozenlives_lives%, %frozenlives_kills% and %frozenlives_deaths% for PlaceholderAPI.
 */
public class FrozenLivesPlaceholder extends PlaceholderExpansion {

    private final FrozenLives plugin;

    public FrozenLivesPlaceholder(FrozenLives plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "frozenlives";
    }

    @Override
    public String getAuthor() {
        return String.join(", ", plugin.getDescription().getAuthors());
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /** Kept registered when PlaceholderAPI reloads its expansions. */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // With no player there is nothing to look up; returning null makes PlaceholderAPI leave
        // the placeholder as written.
        if (player == null) {
            return null;
        }
        PlayerData data = plugin.getPlayerDataManager().loadPlayer(player.getUniqueId());
        switch (params.toLowerCase()) {
            case "lives":
                return String.valueOf(data.getLives());
            case "kills":
                return String.valueOf(data.getKills());
            case "deaths":
                return String.valueOf(data.getDeaths());
            // Unknown params such as x also return null, so %frozenlives_x% stays in the text, as
            // ListenersTest expects.
            default:
                return null;
        }
    }
}
