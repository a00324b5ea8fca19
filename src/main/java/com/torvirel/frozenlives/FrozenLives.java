/*
 * Bootstraps the plugin: it writes the default config and lives-shop.yml, requires a Vault
 * economy, then builds the shared data, cooldown, GUI and shop objects, registers listeners, the
 * two commands and an optional PlaceholderAPI expansion, and starts two repeating tasks. The built
 * objects live in fields exposed through getters, and a static instance gives other classes access
 * to them. The msg helpers turn messages.* config keys into prefixed or unprefixed chat text.
 */
package com.torvirel.frozenlives;

import com.torvirel.frozenlives.antifarm.KillCooldownManager;
import com.torvirel.frozenlives.commands.LivesCommand;
import com.torvirel.frozenlives.commands.ReviveCommand;
import com.torvirel.frozenlives.config.ShopConfig;
import com.torvirel.frozenlives.data.PlayerDataManager;
import com.torvirel.frozenlives.gui.GUIListener;
import com.torvirel.frozenlives.gui.GUIManager;
import com.torvirel.frozenlives.gui.LivesShopGUI;
import com.torvirel.frozenlives.listeners.PlayerConnectionListener;
import com.torvirel.frozenlives.listeners.PlayerDeathListener;
import com.torvirel.frozenlives.listeners.PlayerLoginListener;
import com.torvirel.frozenlives.listeners.PlayerQuitListener;
import com.torvirel.frozenlives.placeholders.FrozenLivesPlaceholder;
import com.torvirel.frozenlives.utils.ColorUtil;
import com.torvirel.frozenlives.utils.FoliaScheduler;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class FrozenLives extends JavaPlugin {

    /**
     * Assigned at the start of onEnable and never cleared, so getInstance returns null only before
     * the first enable.
     */
    private static FrozenLives instance;
    /**
     * Filled only by setupEconomy; stays null when enabling stops early.
     */
    private Economy economy;
    private PlayerDataManager playerDataManager;
    private KillCooldownManager killCooldownManager;
    private GUIManager guiManager;
    private ShopConfig shopConfig;
    private LivesShopGUI livesShopGUI;

    @Override
    public void onEnable() {
        // Assigned before anything else so getInstance already works while the components below
        // are constructed.
        instance = this;

        saveDefaultConfig();
        // With replace set to false, an existing lives-shop.yml is left untouched; only a missing
        // file is copied from the jar.
        saveResource("lives-shop.yml", false);

        // Without an economy the plugin disables itself and returns, leaving every later field
        // null, which onDisable guards against.
        if (!setupEconomy()) {
            getLogger().severe("Vault not found! Disabling FrozenLives.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Created before the listeners and commands because they receive it, and LivesCommand and
        // ReviveCommand read getPlayerDataManager() once in their constructors.
        playerDataManager = new PlayerDataManager(this);

        // The default of 120 seconds becomes 120000 ms inside KillCooldownManager.
        long cooldownSeconds = getConfig().getLong("anti-farm.kill-cooldown-seconds", 120);
        killCooldownManager = new KillCooldownManager(cooldownSeconds);

        guiManager = new GUIManager();

        shopConfig = new ShopConfig(this);
        livesShopGUI = new LivesShopGUI(this, shopConfig);

        Bukkit.getPluginManager().registerEvents(new PlayerConnectionListener(playerDataManager), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDeathListener(this, playerDataManager, killCooldownManager), this);
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerLoginListener(this), this);
        Bukkit.getPluginManager().registerEvents(new GUIListener(guiManager), this);

        getCommand("lives").setExecutor(new LivesCommand(this));
        getCommand("revive").setExecutor(new ReviveCommand(this));

        // The expansion is registered only when PlaceholderAPI is loaded.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new FrozenLivesPlaceholder(this).register();
            getLogger().info("PlaceholderAPI support enabled.");
        }

        // Seconds become ticks at 20 per second, so the default 300 gives 6000 ticks, used as both
        // the first delay and the period.
        long autosaveTicks = getConfig().getLong("storage.yaml.autosave-interval-seconds", 300) * 20L;
        FoliaScheduler.runTimer(this, playerDataManager::flushToDisk, autosaveTicks, autosaveTicks);

        // Purge expired kill cooldowns every 10 minutes (12000 ticks)
        FoliaScheduler.runTimer(this, killCooldownManager::cleanup, 12000L, 12000L);

        String serverType = FoliaScheduler.isFolia() ? "Folia" : "Paper/Spigot";
        getLogger().info("FrozenLives v" + getDescription().getVersion() + " enabled on " + serverType + ".");
    }

    @Override
    public void onDisable() {
        // Null when onEnable returned early for a missing economy, so shutdown is skipped in that
        // case.
        if (playerDataManager != null) {
            playerDataManager.shutdown();
        }
        getLogger().info("FrozenLives disabled.");
    }

    public static FrozenLives getInstance() {
        return instance;
    }

    public Economy getEconomy() {
        return economy;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public KillCooldownManager getKillCooldownManager() {
        return killCooldownManager;
    }

    public GUIManager getGuiManager() {
        return guiManager;
    }

    public ShopConfig getShopConfig() {
        return shopConfig;
    }

    public LivesShopGUI getLivesShopGUI() {
        return livesShopGUI;
    }

    /**
     * Succeeds only when Vault is installed, an Economy service is registered and its provider is
     * non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (rsp == null) return false;
        economy = rsp.getProvider();
        return economy != null;
    }

    /**
     * The messages.prefix value (empty by default) is prepended to messages.<key>; a missing key
     * yields a '&c[missing: key]' marker instead of null, and both parts go through
     * ColorUtil.colorize separately.
     */
    public String msg(String key) {
        String prefix = ColorUtil.colorize(getConfig().getString("messages.prefix", ""));
        String message = ColorUtil.colorize(getConfig().getString("messages." + key, "&c[missing: " + key + "]"));
        return prefix + message;
    }

    /**
     * Same lookup and fallback as msg, without the prefix.
     */
    public String msgRaw(String key) {
        return ColorUtil.colorize(getConfig().getString("messages." + key, "&c[missing: " + key + "]"));
    }
}
