/*
 * Keeps an in-memory cache of each player's lives, kills and deaths, backed by either a MySQL
 * table or a players.yml file. The store is chosen once from storage.type in the constructor, and
 * YAML is used instead when the MySQL connection fails. loadPlayer fills the cache from the active
 * store, or from defaults when the player has no stored entry. savePlayer and savePlayerSync copy
 * the cached values back to the store. YAML writes stay in memory until flushToDisk saves the
 * file, and shutdown saves every cached entry synchronously, flushes, then closes the pool.
 */
package com.torvirel.frozenlives.data;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.database.MySQLDatabase;
import com.torvirel.frozenlives.utils.FoliaScheduler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerDataManager {
    private final FrozenLives plugin;
    private File file;
    private FileConfiguration yamlConfig;
    /**
     * Entries stay until unloadPlayer removes them, and every caller gets the same PlayerData
     * object, so changing it changes what later saves write.
     */
    private final Map<UUID, PlayerData> cache = new ConcurrentHashMap<>();
    private MySQLDatabase mysql;
    /**
     * Fixed at construction, but isMySQL also requires the pool to be open, so MySQL is only used
     * while both hold.
     */
    private final boolean useMySQL;

    public PlayerDataManager(FrozenLives plugin) {
        this.plugin = plugin;

        // Upper-casing makes "mysql" and "MySQL" both select MySQL; any other value selects YAML.
        String type = plugin.getConfig().getString("storage.type", "YAML").toUpperCase();
        this.useMySQL = type.equals("MYSQL");

        if (useMySQL) {
            mysql = new MySQLDatabase(plugin);
            // On failure mysql stays non-null, but its pool is closed or was never built, so
            // isMySQL returns false and every method takes the YAML branch.
            if (!mysql.connect()) {
                plugin.getLogger().severe("MySQL connection failed! Falling back to YAML.");
                initYaml();
            } else {
                plugin.getLogger().info("Connected to MySQL database.");
            }
        } else {
            initYaml();
        }
    }

    // Init

    private void initYaml() {
        file = new File(plugin.getDataFolder(), "players.yml");
        // The file is created so that loadConfiguration reads an existing file; if creation fails,
        // the error is printed and loading still goes ahead.
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        yamlConfig = YamlConfiguration.loadConfiguration(file);
    }

    // Load / Save

    /**
     * Returns the PlayerData for the given UUID.
     * If not cached, loads from storage. If not in storage, creates new with defaults.
     */
    public PlayerData loadPlayer(UUID uuid) {
        // A cached entry is returned as it is, without reading storage, so in-memory changes not
        // yet saved are kept.
        if (cache.containsKey(uuid)) {
            return cache.get(uuid);
        }

        // Used only for players with no stored lives; with lives.default unset, a new player
        // starts with 10 lives, 0 kills and 0 deaths.
        int defaultLives = plugin.getConfig().getInt("lives.default", 10);
        PlayerData data;

        if (isMySQL()) {
            // A failed query throws IllegalStateException out of this method, and nothing is
            // cached for that player.
            int[] stats = mysql.loadPlayer(uuid);
            if (stats != null) {
                // stats = { lives, kills, deaths }
                data = new PlayerData(uuid, stats[0], stats[1], stats[2]);
            } else {
                data = new PlayerData(uuid, defaultLives, 0, 0);
                // The default row is written at once, synchronously, on the calling thread.
                mysql.savePlayer(uuid, defaultLives, 0, 0);
            }
        } else {
            String path = "players." + uuid;
            // The contains check is needed because the lives default comes from config; kills and
            // deaths simply fall back to 0.
            int lives = yamlConfig.contains(path + ".lives")
                    ? yamlConfig.getInt(path + ".lives") : defaultLives;
            int kills = yamlConfig.getInt(path + ".kills", 0);
            int deaths = yamlConfig.getInt(path + ".deaths", 0);
            data = new PlayerData(uuid, lives, kills, deaths);
        }

        cache.put(uuid, data);
        return data;
    }

    /**
     * Saves a specific player asynchronously for MySQL, or into the in-memory YAML config.
     */
    public void savePlayer(PlayerData data) {
        // The values are read now on the calling thread, so the async task writes this snapshot
        // and not later changes.
        if (isMySQL()) {
            // extract primitives for lambda capture
            UUID uuid = data.getUuid();
            int lives = data.getLives();
            int kills = data.getKills();
            int deaths = data.getDeaths();
            FoliaScheduler.runAsync(plugin, () -> mysql.savePlayer(uuid, lives, kills, deaths));
        } else {
            // YAML mode only updates the in-memory config; the file changes when flushToDisk runs.
            String path = "players." + data.getUuid();
            yamlConfig.set(path + ".lives", data.getLives());
            yamlConfig.set(path + ".kills", data.getKills());
            yamlConfig.set(path + ".deaths", data.getDeaths());
        }
    }

    /**
     * Synchronous save, used by shutdown and unloadPlayer.
     */
    private void savePlayerSync(PlayerData data) {
        if (isMySQL()) {
            mysql.savePlayer(data.getUuid(), data.getLives(), data.getKills(), data.getDeaths());
        } else {
            String path = "players." + data.getUuid();
            yamlConfig.set(path + ".lives", data.getLives());
            yamlConfig.set(path + ".kills", data.getKills());
            yamlConfig.set(path + ".deaths", data.getDeaths());
        }
    }

    public void unloadPlayer(UUID uuid) {
        // The entry leaves the cache before it is saved, so a later loadPlayer reads it from
        // storage again. The save is synchronous, so that read finds it.
        PlayerData data = cache.remove(uuid);
        // An unknown UUID, or one already unloaded, does nothing.
        if (data != null) {
            savePlayerSync(data);
        }
    }

    public void flushToDisk() {
        // Does nothing in MySQL mode; the null check covers the case where MySQL was chosen and
        // initYaml never ran.
        if (!isMySQL() && yamlConfig != null) {
            try {
                yamlConfig.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Save all cached players and flush. */
    public void saveAll() {
        // In MySQL mode this queues one async write per cached player; in YAML mode it fills the
        // config and then saves the file once. The cache stays intact.
        for (PlayerData data : cache.values()) {
            savePlayer(data);
        }
        flushToDisk();
    }

    /**
     * Prepares for plugin disable.
     */
    public void shutdown() {
        // Synchronous saves finish before disconnect closes the pool below.
        for (PlayerData data : cache.values()) {
            savePlayerSync(data);
        }
        flushToDisk();
        if (mysql != null) {
            mysql.disconnect();
        }
    }

    // Helpers

    private boolean isMySQL() {
        // Checked on every call, so closing the pool switches later calls to the YAML branch.
        return useMySQL && mysql != null && mysql.isConnected();
    }
}
