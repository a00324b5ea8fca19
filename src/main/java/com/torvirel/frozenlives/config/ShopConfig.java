/*
 * Parses lives-shop.yml from the data folder once, when the object is built, and returns that same
 * configuration from every get(); nothing re-reads the file, and a missing file leaves the
 * configuration empty.
 */
package com.torvirel.frozenlives.config;

import com.torvirel.frozenlives.FrozenLives;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The shop's settings, read from lives-shop.yml in the data folder (onEnable saves it there first).
 */
public class ShopConfig {

    private final FileConfiguration config;

    public ShopConfig(FrozenLives plugin) {
        this.config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "lives-shop.yml"));
    }

    public FileConfiguration get() {
        return config;
    }
}
